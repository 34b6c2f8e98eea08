package com.selvimex.core.android.map.myvr.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson model for {"executeOnLayer":{"query":{"addPoints":{...}}}}. The whole tree is created
 * empty, so callers fill in the points through the getters.
 */
public class ExecuteHolder {
    @JsonProperty("executeOnLayer")
    private final Execute executeOnLayer = new Execute();

    public Execute getExecuteOnLayer() {
        return executeOnLayer;
    }

    /**
     * The executeOnLayer node of an {@link ExecuteHolder}.
     */
    public static class Execute {
        @JsonProperty("query")
        private final Query query = new Query();

        public Query getQuery() {
            return query;
        }

        /**
         * The query node of an {@link ExecuteHolder}: one addPoints command.
         */
        public static class Query {
            @JsonProperty("addPoints")
            private final Points addPoints = new Points();

            public Points getAddPoints() {
                return addPoints;
            }

            /**
             * A line of points drawn on the map, in order, under the given id.
             */
            public static class Points {
                @JsonProperty("id")
                private int id;
                @JsonProperty("points")
                private Point[] points;

                public void setId(int id) {
                    this.id = id;
                }

                public void setPoints(Point[] points) {
                    this.points = points;
                }

                /**
                 * One point: x is the longitude, y the latitude and z the height.
                 */
                public static class Point {
                    @JsonProperty("x")
                    private final double x;
                    @JsonProperty("y")
                    private final double y;
                    @JsonProperty("z")
                    private final double z;

                    public Point(double x, double y, double z) {
                        this.x = x;
                        this.y = y;
                        this.z = z;
                    }
                }
            }
        }
    }
}
