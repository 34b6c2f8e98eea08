/*
 * Holds the Ojoj settings as a tree: an enabled flag at the top, then domain and path, then one
 * object of parameter names and one of parameter values. Every class here has getters only. Each
 * nested class is static, so it can be built on its own without an enclosing instance.
 */
package com.selvimex.core.android.settings.model;

public class OjojSettings {
    /**
     * isOjojEnabled returns false unless this field is filled in.
     */
    private boolean ojojEnabled;
    /**
     * This stays null until filled. The flag above does not guarantee that it is present, so check
     * it for null before reading.
     */
    private OjojUrlSettings ojojUrlSettings;

    public boolean isOjojEnabled() {
        return ojojEnabled;
    }

    public OjojUrlSettings getOjojUrlSettings() {
        return ojojUrlSettings;
    }

    public static class OjojUrlSettings {
        private String domain;
        private String path;
        private OjojParameterNames ojojParameterNames;
        private OjojParameterValues ojojParameterValues;

        public String getDomain() {
            return domain;
        }

        public String getPath() {
            return path;
        }

        public OjojParameterNames getOjojParameterNames() {
            return ojojParameterNames;
        }

        public OjojParameterValues getOjojParameterValues() {
            return ojojParameterValues;
        }

        /**
         * Holds seven names, one for each kind of value: subject, advert code, search word, random
         * value, feedback mode, mail type and language. Only the names are kept here.
         */
        public static class OjojParameterNames {
            private String subjectParameterName;
            private String advertCodeParameterName;
            private String searchWordParameterName;
            private String randomValueParameterName;
            private String feedbackModeParameterName;
            private String mailTypeParameterName;
            private String languageParameterName;

            public String getSubjectParameterName() {
                return subjectParameterName;
            }

            public String getAdvertCodeParameterName() {
                return advertCodeParameterName;
            }

            public String getSearchWordParameterName() {
                return searchWordParameterName;
            }

            public String getRandomValueParameterName() {
                return randomValueParameterName;
            }

            public String getFeedbackModeParameterName() {
                return feedbackModeParameterName;
            }

            public String getMailTypeParameterName() {
                return mailTypeParameterName;
            }

            public String getLanguageParameterName() {
                return languageParameterName;
            }
        }

        /**
         * Holds two strings, feedbackModeParameterValue and mailTypeParameterName; the second
         * shares its name with a field of OjojParameterNames but is stored separately.
         */
        public static class OjojParameterValues {
            private String feedbackModeParameterValue;
            private String mailTypeParameterName;

            public String getFeedbackModeParameterValue() {
                return feedbackModeParameterValue;
            }

            public String getMailTypeParameterName() {
                return mailTypeParameterName;
            }
        }
    }
}
