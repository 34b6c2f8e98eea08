/*
 * Binds a cursor of categories to an expandable list, loading each category's entries on demand
 * through an ORMLite prepared query. CursorTreeAdapter calls getChildrenCursor when it needs a
 * group's children. It calls newGroupView and bindGroupView to build and fill category rows, and
 * newChildView and bindChildView for entry rows. Category rows show entry_label with a plus or
 * minus image that follows the expansion state; entry rows show target_label.
 */
package com.selvimex.core.android.search.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorTreeAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.DrawableIds;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.kli.KliEntry;
import com.selvimex.core.android.searchapi.orm.infopage.InfopageSearchQueryHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

/**
 * Two-level list. Group rows come from the given cursor. Each group's children come from a query
 * keyed by that group's selvimex_id and otf_id.
 */
public class KliExpandableAdapter extends CursorTreeAdapter {

	private AndroidBaseDaoImpl<KliEntry, String> kliEntryDao;
	private InfopageSearchQueryHelper queryHelper;

	public KliExpandableAdapter(Context context,
			InfopageSearchQueryHelper queryHelper, Cursor cursor,
			AndroidBaseDaoImpl<KliEntry, String> kliDao) {
		// CursorTreeAdapter takes the cursor first, and it becomes the group cursor that supplies
		// each category row.
		super(cursor, context);
		this.queryHelper = queryHelper;
		this.kliEntryDao = kliDao;
	}

	/**
	 * The prepared query's first two argument holders must be the selvimex id and the category id, in
	 * that order. On SQLException this returns null, so the group shows no children.
	 */
	@Override
	protected Cursor getChildrenCursor(Cursor groupCursor) {
		// The group cursor must contain selvimex_id and otf_id columns, or the lookup fails.
		String selvimexId = groupCursor.getString(groupCursor
				.getColumnIndex("selvimex_id"));
		// otf_id is read as an int and bound as the second query argument.
		int categoryId = groupCursor.getInt(groupCursor
				.getColumnIndex("otf_id"));
		Cursor c = null;

		try {
			PreparedQuery<KliEntry> prepareQuery = queryHelper
					.getKliEntryPreparedQuery();
			prepareQuery.setArgumentHolderValue(0, selvimexId);
			prepareQuery.setArgumentHolderValue(1, categoryId);
			// The DAO runs the prepared query, and the cursor it returns is handed back to
			// CursorTreeAdapter as this group's children.
			c = kliEntryDao.getCursor(prepareQuery);
		} catch (SQLException e) {
			// The failure is printed and logged, and c stays null.
			e.printStackTrace();
			SelvimexLog.error("CORE_KLI_RESULTS_EXPANDABLE_ADAPTER",
					"getting cursor for KLI entries failed: %s", e.getMessage());
		}

		return c;
	}

	@Override
	protected View newGroupView(Context context, Cursor cursor,
			boolean isExpanded, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot set to false, the list attaches the row itself, while parent still
		// supplies the layout params.
		View v = inflater.inflate(LayoutIds.kli_category_group_layout, parent,
				false);

		return v;
	}

	@Override
	protected void bindGroupView(View view, Context context, Cursor cursor,
			boolean isExpanded) {
		// The adapter has already moved this cursor to the group's row.
		String category = cursor.getString(cursor
				.getColumnIndex("entry_label"));
		((TextView) view.findViewById(IdResources.kli_category_header_textview))
				.setText(category);
		ImageView imgView = (ImageView) view
				.findViewById(IdResources.kli_category_header_image);

		// isExpanded is passed on each bind, so the icon switches between minus and plus as the
		// group is rebound on expand and collapse.
		if (isExpanded) {
			imgView.setImageResource(DrawableIds.navigaton_map_icon_minus);
		} else {
			imgView.setImageResource(DrawableIds.navigaton_map_icon_pluss);
		}
	}

	@Override
	protected View newChildView(Context context, Cursor cursor,
			boolean isLastChild, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(LayoutIds.kli_entry_layout, parent, false);
		return v;
	}

	@Override
	protected void bindChildView(View view, Context context, Cursor cursor,
			boolean isLastChild) {
		// The cursor here is the one that getChildrenCursor returned, so target_label must be a
		// column of that KLI entry query.
		String category = cursor.getString(cursor
				.getColumnIndex("target_label"));
		((TextView) view.findViewById(IdResources.kli_entry_text))
				.setText(category);
	}

}
