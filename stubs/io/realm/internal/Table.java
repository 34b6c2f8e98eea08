// Stand-in for io.realm.internal.Table (in-memory Realm stand-in): the columns of one model class,
// getColumnIndex(name) = column index (-1 when missing), removeColumn(index) = remove the column's values from every row.
package io.realm.internal;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;

public class Table {

    private final List<Field> columns;
    private final List<?> rows;

    public Table(List<Field> columns, List<?> rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public long getColumnIndex(String name) {
        for (int index = 0; index < columns.size(); index++) {
            if (columns.get(index).getName().equals(name)) {
                return index;
            }
        }
        return -1;
    }

    public void removeColumn(long index) {
        Field column = columns.get((int) index);
        Class<?> type = column.getType();
        Object empty = type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
        try {
            for (Object row : rows) {
                column.set(row, empty);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
