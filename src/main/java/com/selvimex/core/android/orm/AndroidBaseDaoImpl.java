/*
 * Extends the OrmLite base DAO with Android read paths: a prepared query can be run straight to an
 * Android Cursor, or handed to a list loader or a cursor loader that receive this DAO and the
 * query. The cursor path wraps its result so that the entity's id column also answers to the "_id"
 * name that Android cursor components look up.
 */
package com.selvimex.core.android.orm;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.Loader;

import com.j256.ormlite.android.AndroidCompiledStatement;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.StatementBuilder.StatementType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.List;

/**
 * - Supports returning cursors for a query.
 * - Supports creating cursor loaders for a query.
 */
public class AndroidBaseDaoImpl<T, ID> extends BaseDaoImpl<T, ID> {

    public AndroidBaseDaoImpl(Class<T> dataClass) throws SQLException {
        super(dataClass);
    }

    public AndroidBaseDaoImpl(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public AndroidBaseDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Returns a cursor to iterate over the result set.
     */
    public Cursor getCursor(PreparedQuery<T> preparedQuery) throws SQLException {
        // Compiles the query as a SELECT on a read-only connection for this table. The cast
        // assumes the connection source yields Android compiled statements.
        AndroidCompiledStatement statement = (AndroidCompiledStatement) preparedQuery.compile(
                connectionSource.getReadOnlyConnection(getTableName()), StatementType.SELECT);
        Cursor cursor = statement.getCursor();
        // Index of the entity's id column in the result. It is -1 if the query did not select that
        // column, and the wrapper then returns -1 for "_id" lookups too.
        int columnIndex = cursor.getColumnIndex(getTableInfo().getIdField().getColumnName());
        Cursor wrapperCursor = new NoIdCursorWrapper(cursor, columnIndex);
        return wrapperCursor;
    }

    /**
     * Returns an instance of OrmliteListLoader
     */
    public Loader<List<T>> getResultSetLoader(Context context, PreparedQuery<T> preparedQuery) {
        return new OrmliteListLoader<T>(context, this, preparedQuery);
    }

    public OrmliteCursorLoader<T> getSQLCursorLoader(Context context, PreparedQuery<T> preparedQuery) {
        return new OrmliteCursorLoader<T>(context, this, preparedQuery);
    }

    /**
     * @param observingUri - content uri to listen for updates to the cursor
     */
    public OrmliteCursorLoader<T> getSQLCursorLoader(Context context, PreparedQuery<T> preparedQuery, Uri observingUri) {
        return new OrmliteCursorLoader<T>(context, this, preparedQuery, observingUri);
    }

}
