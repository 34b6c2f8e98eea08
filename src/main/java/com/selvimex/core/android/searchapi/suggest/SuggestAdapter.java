/*
 * Feeds search suggestions into a RecyclerView, one row per Suggestion held in mSuggestionList,
 * and sends row taps, swipes and fill-button taps to listeners. Callers fill the list with
 * setSuggestions, set the highlight text with setSearchTextForSuggestionHighlight and turn taps on
 * with setOnClickActive. onBindViewHolder then picks the background, text, location row and icon
 * from each suggestion's local type (HISTORY, NORMAL, CATEGORY) and its string type. Taps and
 * swipes map the row view back to a list index through the parent RecyclerView, so they read the
 * same list the binder renders. Colors and drawables are loaded once in the constructor and shared
 * by every row.
 */
package com.selvimex.core.android.searchapi.suggest;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.ColorResources;
import com.app.resources.DimenIds;
import com.app.resources.DrawableIds;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.search.controller.SuggestionActionListener;
import com.selvimex.core.android.search.util.WordHighlighter;
import com.selvimex.core.android.searchapi.suggest.model.Suggestion;
import com.selvimex.core.android.widget.DismissCallback;
import com.selvimex.core.android.widget.SwipeDismissTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("unused")
public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.ViewHolder> {

    /**
     * Backing list for every row; getItemCount, binding, and the tap and swipe handlers all index
     * into it by adapter position. Bulk additions, clearing and history removal hold mLock while
     * they change it.
     */
    List<Suggestion> mSuggestionList = new ArrayList<>();

    /**
     * Text typed by the user. It is passed to the highlighter for NORMAL and geo rows and to the
     * listener when a history row is swiped away. It is null until
     * setSearchTextForSuggestionHighlight is called.
     */
    String mSearchText;

    private Context mContext;

    private final Object mLock = new Object();

    SuggestionActionListener mItemClickAndSwipeListener;

    private WordHighlighter mSuggestionFormatter;

    private SuggestLoggingHelper mSuggestLoggingHelper;

    /**
     * Row backgrounds: grey for history rows, transparent for normal and category rows.
     */
    private final int HISTORY_ITEM_COLOR;
    private final int DEFAULT_ITEM_COLOR;
    private final Drawable CATEGORY_ICON;
    private final Drawable HISTORY_ICON;
    private final Drawable DEFAULT_ICON;
    private final Drawable YP_ICON;
    private final Drawable WP_ICON;
    private final Drawable GEO_ICON;

    /**
     * Row taps are ignored until setOnClickActive(true); swipe and fill-button handling do not
     * read this flag.
     */
    private boolean mOnClickActive;

    private SuggestAdapter.OnFillSuggestionClickedListener mOnFillSuggestionClickedListener;

    /**
     * Called when a row's fill button is tapped, with the suggestion bound to that row; the button
     * is shown only on HISTORY and NORMAL rows.
     */
    public interface OnFillSuggestionClickedListener {
        void onFillSuggestionClicked(Suggestion suggestion);
    }

    /**
     * Resolves colors and drawables once from the context's resources, so binding does not look
     * them up for each row.
     */
    public SuggestAdapter(Context context,
                          WordHighlighter suggestionFormatter,
                          SuggestionActionListener suggestionItemClickListener) {
        mContext = context;
        mItemClickAndSwipeListener = suggestionItemClickListener;
        mSuggestionFormatter = suggestionFormatter;

        HISTORY_ITEM_COLOR = context.getResources().getColor(ColorResources.list_item_grey);
        DEFAULT_ITEM_COLOR = context.getResources().getColor(ColorResources.transparent);
        CATEGORY_ICON = context.getResources().getDrawable(DrawableIds.category_icon);
        HISTORY_ICON = context.getResources().getDrawable(DrawableIds.history_icon);
        DEFAULT_ICON = context.getResources().getDrawable(DrawableIds.suggestion_default_icon);
        // The yp type reuses the category drawable, so both cases show the same icon.
        YP_ICON = CATEGORY_ICON;
        WP_ICON = context.getResources().getDrawable(DrawableIds.wp_icon);
        GEO_ICON = context.getResources().getDrawable(DrawableIds.geo_icon);

        mSuggestLoggingHelper = new SuggestLoggingHelper();
    }


    /**
     * Replaces the whole list. A null or empty array is ignored and the current rows stay, so
     * emptying the adapter goes through clear instead. A non-empty array notifies once inside
     * clear and once more after the add.
     */
    public void setSuggestions(Suggestion[] suggestions) {
        if (suggestions != null && suggestions.length > 0) {
            this.clear();

            this.addAll(suggestions);
            notifyDataSetChanged();
        }

    }

    /**
     * Appends in array order under mLock and does not notify; setSuggestions does that.
     */
    private void addAll(Suggestion... items) {
        synchronized (mLock) {
            Collections.addAll(mSuggestionList, items);
        }
    }

    /**
     * Empties the list and redraws; the notification is sent after the lock is released.
     */
    public void clear() {
        synchronized (mLock) {
            mSuggestionList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Removes, in place, every suggestion whose isHistorySuggestion is true and keeps the rest in
     * order. It removes through the iterator, so changing the list during the traversal does not
     * throw ConcurrentModificationException.
     */
    public void clearHistorySuggestions() {
        synchronized (mLock) {
            Iterator<Suggestion> suggestions = this.mSuggestionList.iterator();
            while (suggestions.hasNext()) {
                if (suggestions.next().isHistorySuggestion()) {
                    suggestions.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Gates the row tap handler built in onCreateViewHolder. The flag is read on each tap, so it
     * can be toggled after rows exist.
     */
    public void setOnClickActive(boolean onClickActive) {
        mOnClickActive = onClickActive;
    }

    private boolean isOnClickBehaviourActive() {
        return mOnClickActive;
    }

    /**
     * Each new row gets a swipe listener and a tap callback. Both look up the row's position when
     * the event happens, because a recycled view shows different items over its life.
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.suggestion_list_row, parent, false);
        configureSwipeListener(view, parent);
        return new ViewHolder(view, v -> {
            if (isOnClickBehaviourActive()){
                // RecyclerView returns a negative position (NO_POSITION) when the view is not
                // bound to an adapter item, such as during a layout change; such taps are dropped.
                int position = ((RecyclerView) parent).getChildAdapterPosition(v);
                if (position < 0) {
                    return;
                }
                Suggestion suggestion = mSuggestionList.get(position);

                // Copies the displayed text into the suggestion's text before any listener
                // receives it.
                suggestion.setText(suggestion.getDisplayedText());

                // CATEGORY taps report the subcategory and HISTORY taps go to onSuggestionRemoved.
                // Every other type is first logged through SuggestLoggingHelper and then passed to
                // onSuggestionClicked; only this branch logs.
                if (suggestion.getLocalType() == Suggestion.LocalType.CATEGORY) {
                    mItemClickAndSwipeListener.onSubcategoryClicked(suggestion.getSubcategory());
                } else if (suggestion.getLocalType() == Suggestion.LocalType.HISTORY) {
                    mItemClickAndSwipeListener.onSuggestionRemoved(suggestion);
                } else {
                    mSuggestLoggingHelper.logSuggestPicked(suggestion, parent.getContext());
                    mItemClickAndSwipeListener.onSuggestionClicked(suggestion);
                }
                
            }

        });
    }

    /**
     * Attaches a SwipeDismissTouchListener that lets only history rows be dismissed.
     */
    private void configureSwipeListener(View view, final ViewGroup parent) {
        view.setOnTouchListener(new SwipeDismissTouchListener(view,
                new DismissCallback() {
                    @Override
                    public boolean canDismiss(View view) {
                        int position = ((RecyclerView)parent).getChildAdapterPosition(view);

                        // A negative position means the view is not bound to an item, so it cannot
                        // be swiped away at that moment.
                        return position > -1
                                &&  mSuggestionList.get(position).isHistorySuggestion();
                    }

                    // The listener is told first, with the current search text, while the
                    // suggestion is still at that index. The row is then dropped from the list and
                    // the view redraws.
                    @Override
                    public void onDismiss(View view) {
                        int position = ((RecyclerView)parent).getChildAdapterPosition(view);

                        if (position > -1) {
                            mItemClickAndSwipeListener.onSuggestionClickedWithText(mSuggestionList.get(position), mSearchText);
                            mSuggestionList.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                }));
    }

    /**
     * Fills a row in order: separator, then a branch on local type for background, text and fill
     * button, then the icon. For example, a history suggestion of type "geo" gets the grey
     * background, its displayed text highlighted with mSearchText, no location row, a visible fill
     * button and HISTORY_ICON, because setIcon checks local type before type.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Suggestion suggestion = mSuggestionList.get(position);
        // Only the first row hides its separator. Every row sets the visibility both ways because
        // views are recycled.
        if (position == 0) {
            holder.separator.setVisibility(View.INVISIBLE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }

        switch (suggestion.getLocalType()) {
            case HISTORY:
                // History rows not of type "geo" show getName, or getDisplayedText when the name
                // is null, without highlighting. Their location row follows getGeo.
                holder.setBackground(HISTORY_ITEM_COLOR);

                // Configure for geo type
                if (!isConfiguredForGeo(holder, suggestion)) {
                    // All other history suggestions
                    configureSuggestionView(holder, StringUtils.defaultString(suggestion.getName(), suggestion.getDisplayedText()), suggestion.getGeo(), false);
                }

                // The fill button is shown and rebound on every bind, because a recycled view may
                // last have held a CATEGORY row, which hid the button and cleared its listener.
                holder.fillSuggestionButton.setVisibility(View.VISIBLE);
                setOnFillSuggestionClickListener(holder.fillSuggestionButton, suggestion);
                break;

            case NORMAL:
                holder.setBackground(DEFAULT_ITEM_COLOR);

                // Normal rows not of type "geo" highlight the search term in getName and show
                // getGeo in the location row when it is not blank.
                if (!isConfiguredForGeo(holder, suggestion)) {
                    configureSuggestionView(holder, suggestion.getName(), suggestion.getGeo(), true);
                }

                holder.fillSuggestionButton.setVisibility(View.VISIBLE);
                setOnFillSuggestionClickListener(holder.fillSuggestionButton, suggestion);
                break;

            case CATEGORY:
                holder.setBackground(DEFAULT_ITEM_COLOR);

                // Category rows show plain displayed text with no location row and no fill button.
                // Clearing the click listener stops a recycled button from firing for an earlier
                // suggestion.
                configureSuggestionView(holder, suggestion.getDisplayedText(), null, false);

                holder.fillSuggestionButton.setVisibility(View.GONE);
                holder.fillSuggestionButton.setOnClickListener(null);
                break;
        }

        setIcon(holder, suggestion.getLocalType(), suggestion.getType(), suggestion.getId());
    }

    /**
     * Handles the "geo" type for HISTORY and NORMAL rows: it shows the highlighted displayed text
     * with no location row and returns true, so the caller skips its own text setup. Comparing the
     * constant first means a null type simply returns false.
     */
    private boolean isConfiguredForGeo(ViewHolder holder, Suggestion suggestion) {
        if ("geo".equals(suggestion.getType())) {
            configureSuggestionView(holder, suggestion.getDisplayedText(), null, true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the location row only when geo has non-whitespace text; a null, empty or blank geo
     * hides it. The name goes through the highlighter with mSearchText only when asked; otherwise
     * it is set unchanged.
     */
    private void configureSuggestionView(ViewHolder holder, String name, String geo, boolean setBoldTextForSearchTerm) {

        if (StringUtils.isBlank(geo)) {
            setSuggestionVisibilityAndTextSize(holder, false);
        } else {
            setSuggestionVisibilityAndTextSize(holder, true);
            holder.suggestionLocation.setText(geo);
        }

        holder.suggestionName.setText(setBoldTextForSearchTerm ?
                mSuggestionFormatter.highlight(mSearchText, name) : name);
    }

    private void setSuggestionVisibilityAndTextSize(ViewHolder holder, boolean addressRowEnabled) {
        // The name always uses the one-row text size; only the location row visibility changes
        int textSize = DimenIds.suggestion_name_text_size_one_row;
        int visibility;

        if (addressRowEnabled) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        holder.suggestionLocation.setVisibility(visibility);
        // getDimension returns pixels, so setTextSize is given COMPLEX_UNIT_PX to keep the value
        // from being scaled a second time.
        holder.suggestionName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(textSize));
    }

    /**
     * Local type comes first: CATEGORY and HISTORY rows get their own icons whatever their type.
     * Other rows use the type only when id is not null, mapping "geo", "wp" and "yp" to their
     * icons and anything else to the default; a null id gives the default icon. For example, a
     * NORMAL row with an id and type "yp" shows the category drawable.
     */
    private void setIcon(ViewHolder holder, Suggestion.LocalType localType, String type, String id) {
        Drawable icon;
        if (localType == Suggestion.LocalType.CATEGORY) {
            icon = CATEGORY_ICON;
        } else if (localType == Suggestion.LocalType.HISTORY) {
            icon = HISTORY_ICON;
        } else if (id != null) {
            switch (type) {
                case "geo":
                    icon = GEO_ICON;
                    break;

                case "wp":
                    icon = WP_ICON;
                    break;

                case "yp":
                    icon = YP_ICON;
                    break;

                default:
                    icon = DEFAULT_ICON;
            }
        }
        else {
            icon = DEFAULT_ICON;
        }

        holder.icon.setImageDrawable(icon);
    }

    /**
     * Uses the position as the item id, so an id belongs to the slot rather than to the
     * suggestion.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mSuggestionList.size();
    }

    /**
     * Keeps references to the row's child views and forwards clicks on the whole row to the
     * callback supplied by the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public interface SuggestViewHolderListener {
            void onItemClicked(View view);
        }

        private SuggestViewHolderListener mListener;

        private View mView;
        View separator;

        TextView suggestionName;
        TextView suggestionLocation;
        ImageView fillSuggestionButton;
        ImageView icon;



        /**
         * Looks up each child by id once. The row view itself is the click target, with this
         * holder as its listener.
         */
        public ViewHolder(View itemView, SuggestViewHolderListener listener) {
            super(itemView);

            mListener = listener;

            separator = itemView.findViewById(IdResources.suggestion_item_separator);
            suggestionName = (TextView) itemView.findViewById(IdResources.suggestion_row_suggestion_name);
            suggestionLocation = (TextView) itemView.findViewById(IdResources.suggestion_row_suggestion_location);
            fillSuggestionButton = (ImageView) itemView.findViewById(IdResources.suggestion_row_fill_suggestion_button);
            icon = (ImageView) itemView.findViewById(IdResources.suggestion_row_search_icon);

            mView = itemView;
            mView.setOnClickListener(this);
        }

        /**
         * Colors the whole row view, not one of its children.
         */
        public void setBackground(int color) {
            mView.setBackgroundColor(color);
        }

        @Override
        public void onClick(View view) {
            mListener.onItemClicked(view);
        }
    }

    /**
     * The stored listener is read when a fill button is tapped, not when the row is bound, so
     * setting it later still applies to rows that already exist.
     */
    public void setOnFillSuggestionClickedListener(SuggestAdapter.OnFillSuggestionClickedListener listener) {
        mOnFillSuggestionClickedListener = listener;
    }

    /**
     * Captures the given suggestion in the click handler, so each rebind replaces the handler with
     * one for the suggestion now shown.
     */
    private void setOnFillSuggestionClickListener(View view, final Suggestion suggestion) {
        view.setOnClickListener(v -> {
            mOnFillSuggestionClickedListener.onFillSuggestionClicked(suggestion);
        });
    }

    /**
     * Only stores the text. Rows read it when they are bound, so existing rows keep their old
     * highlighting until they are rebound.
     */
    public void setSearchTextForSuggestionHighlight(String text) {
        mSearchText = text;
    }
}
