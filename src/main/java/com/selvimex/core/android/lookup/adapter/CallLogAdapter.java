/*
 * Binds call-log cursor rows to list rows, keeps only rows for numbers with no saved contact, and
 * fills in missing caller names by network lookups. bindView sorts each entry: non-outgoing calls
 * from unknown numbers are shown through bindRowViews, while outgoing calls to them and all calls
 * from saved contacts are deleted through the provider at
 * CallLogDatabaseContentProvider.getContentUri. A row without a name starts a PhoneNumberLookup.
 * lookupRows and lookupCache tie that lookup to the row id and its view holder, so lookupComplete
 * can write the result into the provider record with that id, or show the unknown-name text. Row
 * clicks are forwarded to the registered CallLogActionListener.
 */
package com.selvimex.core.android.lookup.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CallLog.Calls;
import android.support.v4.widget.CursorAdapter;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.DrawableIds;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.contact.ContactLookup;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.lookup.LookupCompleteListener;
import com.selvimex.core.android.lookup.LookupException;
import com.selvimex.core.android.lookup.PhoneNumberLookup;
import com.selvimex.core.android.lookup.UnsupportedCountryException;
import com.selvimex.core.android.lookup.calllog.CallLogEntry;
import com.selvimex.core.android.lookup.calllog.database.CallLogDatabaseContentProvider;
import com.selvimex.core.android.lookup.phone.CountryCodeException;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.phone.PhoneNumberException;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.StringHelper;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

public class CallLogAdapter extends CursorAdapter implements LookupCompleteListener {

	protected LayoutInflater inflater;
	private Context context;
	private String TAG = "CORE_CALL_LOG_ADAPTER";
	/**
	 * Row id to view holder for each row whose lookup was started. A present key stops
	 * bindRowViews from starting a second lookup for that row, and nothing in this class removes
	 * entries.
	 */
	private HashMap<String, CallLogRowHolder> lookupCache;
	/**
	 * Maps each started lookup to the row id it was started for.
	 */
	private HashMap<PhoneNumberLookup, String> lookupRows;
	/**
	 * Stays null until setListener is called; the click handler checks for null before forwarding.
	 */
	CallLogActionListener listener;
	private RequestManager networkClient;
	private ContactLookup contactRepository;
	/**
	 * Phone number string to whether no contact matches it, so the contact query runs once per
	 * string for the adapter's lifetime. Contacts added later are not noticed, and two spellings
	 * of one number are cached separately.
	 */
	private HashMap<String, Boolean> unknownCache;
	private Settings settings;

	public CallLogAdapter(Context context, RequestManager client, Settings settings) {
		// No cursor and flags 0, so rows appear only once a cursor is supplied to the adapter.
		super(context, null, 0);
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.networkClient = client;
		this.settings = settings;
		lookupCache = new HashMap<String, CallLogRowHolder>();
		lookupRows = new HashMap<PhoneNumberLookup, String>();
		contactRepository = new ContactLookup(context);
		unknownCache = new HashMap<String, Boolean>();
	}
	
	/**
	 * The cached answer is reused on every later bind of the same number string.
	 */
	private boolean isUnknownNumber(CallLogEntry entry) {
		String phoneNumber = entry.getPhoneNumber();
		if (!unknownCache.containsKey(phoneNumber)) {
			Boolean isUnknown = !(contactRepository.hasContact(phoneNumber));
			unknownCache.put(phoneNumber, isUnknown);
		}
		return unknownCache.get(phoneNumber).booleanValue();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final CallLogEntry entry = CallLogEntry.fromCursor(cursor);
		CallLogRowHolder holder = (CallLogRowHolder) view.getTag();	
		
		// Only unknown numbers with a non-outgoing type are bound. In both delete branches the
		// recycled view keeps whatever it showed before, and it still gets a new click listener.
		if (this.isUnknownNumber(entry)) {
			if (entry.getType() != Calls.OUTGOING_TYPE) {
				// The holder's number field takes the row's _ID, not the phone number; that id
				// keys both lookup maps and the provider update.
				holder.number = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
				// Set before bindRowViews, so a rebind of a row whose lookup is already cached
				// keeps this unknown-name text.
				holder.contactName.setText(ResourceIds.unknown_name);
				bindRowViews(holder, entry);
			} else { 
				deleteOutgoingCalls(entry); // Delete outgoing calls to unknown numbers
			}
		} else { 
			deleteCallLogRecord(entry); // Delete call log entries of numbers saved as contacts
		}
		
		// The listener captures this bind's entry, and each bind replaces the previous one, so a
		// click reports the entry bound most recently.
		view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onLookupDetailsRequested(
								entry.getDirectoryId(), 
								entry.getName(), 
								entry.getApiIndex(), 
								entry.getAppCode(), 
								entry.getPhoneNumber(), 
								entry.getTimestamp());
				}
			}
			
		});
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflateRow(parent);
		// The holder is created once per inflated view and stored as its tag; bindView depends on
		// that tag being a CallLogRowHolder.
		CallLogRowHolder holder = new CallLogRowHolder();
		holder.label = (TextView) view.findViewById(IdResources.number_select_row_phone_label);
		holder.contactName = (TextView) view.findViewById(IdResources.call_log_contact_name);
		holder.eventTime = (TextView) view.findViewById(IdResources.call_log_event_time);
		holder.statusIcon = (ImageView) view.findViewById(IdResources.call_log_status_icon);
		view.setTag(holder);
		return view;
	}
	
	protected void bindRowViews(CallLogRowHolder holder, CallLogEntry entry) {
		holder.label.setText(entry.getPhoneNumber());
		long now = new Date().getTime();
		// formatSameDayTime shows only the time when the call happened on the same day as now,
		// otherwise only the date.
		holder.eventTime.setText(
			DateUtils.formatSameDayTime(
				entry.getTimestamp(), 
				now, 
				DateFormat.MEDIUM, 
				DateFormat.MEDIUM).toString());
		
		// getCallTypeIcon throws for call types it does not list; such rows get no icon.
		try {
			holder.statusIcon.setImageDrawable(getCallTypeIcon(entry.getType(), entry.isBlocked()));
		}
		catch (LookupException e) {
			holder.statusIcon.setImageDrawable(null);
		}

		if (!StringHelper.isBlank(entry.getName())) {
			holder.contactName.setText(entry.getName());
		} else {
			try {
				// Example: row id "42" with no name. On the first bind the text becomes the
				// looking-up string, the lookup is started, and both maps gain an entry for "42".
				// Later binds find "42" in lookupCache and start nothing.
				if (!lookupCache.containsKey(holder.number)) {
					String phoneNumber = entry.getPhoneNumber();
					holder.contactName.setText(ResourceIds.looking_up);
				    PhoneNumberLookup lookup = this.startLookup(phoneNumber, this);
				    lookupRows.put(lookup, holder.number);
				    lookupCache.put(holder.number, holder);
				}
			} catch (PhoneNumberException|CountryCodeException|UnsupportedCountryException e) {
				showUnknownName(holder.contactName);
			}
		}
	}

	private static void showUnknownName(TextView contactName) {
		contactName.setText(ResourceIds.unknown_name);
	}
	
	protected View inflateRow(ViewGroup parent) {
		return inflater.inflate(LayoutIds.call_log_row_layout, parent, false);
	}

	/**
	 * The declared exceptions reach the caller before anything is cached. The returned lookup is
	 * mapped to its row id by bindRowViews.
	 */
	private PhoneNumberLookup startLookup(String phoneNumberString, LookupCompleteListener listener) 
			throws UnsupportedCountryException, CountryCodeException, PhoneNumberException {
		TelephonyManager phoneManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		PhoneNumber phoneNumber = new PhoneNumber(phoneManager, phoneNumberString);
		PhoneNumberLookup lookup = new PhoneNumberLookup(networkClient, context, settings);
		// The lookup gets a fresh Contact that carries only the raw number string as its default
		// number.
		Contact contact = new Contact();
		contact.setDefaultPhoneNumber(phoneNumberString);
		lookup.startLookup(contact, phoneNumber, listener);
		return lookup;
	}
	
	@Override
	public void lookupComplete(PhoneNumberLookup numberLookup) {
		// Lookups that are null or have no phone number are ignored. Otherwise the key is the row
		// id that bindRowViews mapped to this lookup; HashMap.get gives null for an unmapped
		// lookup.
		if (numberLookup != null && numberLookup.getPhoneNumber() != null) {
			String key = lookupRows.get(numberLookup);
			SelvimexLog.debug(TAG, "Lookup complete for " + key);
			if (lookupCache.containsKey(key)) {
				CallLogRowHolder holder = lookupCache.get(key);
				if (numberLookup.isSuccessful()) {
					// The view text is not changed here. The found name reaches the row only when
					// a cursor holding the updated record is bound again, since bindRowViews shows
					// entry.getName.
					this.persistLookupResult(numberLookup);
				} else {
					// The holder can be reused for another row after recycling, which changes its
					// number. A mismatch means the view now shows a different row, so it is left
					// alone.
					if (key.equals(holder.number)) {
						holder.contactName.setText(context.getResources().getString(ResourceIds.unknown_name));
					} else {
						SelvimexLog.debug(TAG, "Mismatching phone numbers");	
					}
				}
			} else {
				// With no cached rows the call is only logged; otherwise an unmatched key throws
				// on the callback's thread.
				if (lookupCache.isEmpty()) {
					SelvimexLog.debug(TAG, "NumberLookup Vector is empty.");
				} else {
					throw new RuntimeException("lookup completed more than once");
				}
			}
		}
	}
	
	/**
	 * The blocked flag takes priority over the call type. Incoming, rejected and blocked calls
	 * share one icon; any type not listed throws LookupException.
	 */
	public Drawable getCallTypeIcon(int callType, boolean isBlocked) throws LookupException{
		Drawable toReturn;
		if (isBlocked) {
			toReturn = context.getResources().getDrawable(DrawableIds.block_small);			
		}
		else {				
			switch (callType) {
				case Calls.INCOMING_TYPE:
				case Calls.REJECTED_TYPE:
				case Calls.BLOCKED_TYPE:
					toReturn = context.getResources().getDrawable(DrawableIds.number_lookup_incoming_call);			
					break;
				case Calls.OUTGOING_TYPE:
					toReturn = context.getResources().getDrawable(DrawableIds.number_lookup_outgoing_call);
					break;
				case Calls.MISSED_TYPE:
					toReturn = context.getResources().getDrawable(DrawableIds.number_lookup_missed_call);
					break;
				case 100: // incoming SMS
					toReturn = context.getResources().getDrawable(DrawableIds.number_lookup_incoming_sms);
					break;
				default:
					throw new LookupException("call type unknown. was: " + callType);
			}
		}
		return toReturn;
	}
	
	/**
	 * Replaces any earlier listener; passing null stops click forwarding.
	 */
	public void setListener(CallLogActionListener listener) {
		this.listener = listener;
	}
	
	private void persistLookupResult(PhoneNumberLookup lookup) {
		this.updateCallLogRecord(lookup);
	}
	
	/**
	 * Writes the lookup's contact name, listing id, listing type and country code into the NAME,
	 * SELVIMEX_ID, API_INDEX and APP_CODE columns of the record whose _ID is the row id mapped to
	 * this lookup.
	 */
	private void updateCallLogRecord(PhoneNumberLookup lookup) {
		String[] selectionArgs = new String[] { lookupRows.get(lookup) };
		Contact contact = lookup.getContact();
		
		ContentValues values = new ContentValues();
		values.put("NAME", contact.getName());
		values.put("SELVIMEX_ID", lookup.getListingId());
		values.put("API_INDEX", lookup.getListingType());
		values.put("APP_CODE", lookup.getCountryCode());
		
		String providerUrl = CallLogDatabaseContentProvider.getContentUri(context);
		context.getContentResolver().update(Uri.parse(providerUrl), values, Calls._ID + "= ?", selectionArgs);
	}
	
	private void deleteCallLogRows(CallLogEntry entry, String where, String[] args) {
		String url = CallLogDatabaseContentProvider.getContentUri(context);
		// The phone number becomes the last path segment of the provider URI; the where clause and
		// its arguments are passed on unchanged.
		Uri deleteIdUri = Uri.withAppendedPath(Uri.parse(url), entry.getPhoneNumber());
		context.getContentResolver().delete(deleteIdUri, where, args);
	}
	
	private void deleteCallLogRecord(CallLogEntry entry) {
		// No selection is given, so only the number in the URI narrows the delete.
		deleteCallLogRows(entry, null, null);
	}
	
	private void deleteOutgoingCalls(CallLogEntry entry) {
		// Narrows the delete to records whose TYPE equals the outgoing call type.
		deleteCallLogRows(entry, "TYPE= ?", new String[]{ String.valueOf(Calls.OUTGOING_TYPE) });
	}
}
