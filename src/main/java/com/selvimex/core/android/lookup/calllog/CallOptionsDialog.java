/*
 * Shows a dialog without a title bar that offers actions for one call: call, text, save as
 * contact, view details, block or unblock, and cancel. The caller fills the fields through the
 * setters before showing it. The constructor only wires the buttons, and onStart decides whether
 * the details button appears. The block button keeps its layout state until refreshBlockState
 * reads the block store. Each button dismisses the dialog after acting. Blocking only posts a
 * BlockEvent on the application event bus, and saving starts a number lookup whose found contact
 * is inserted.
 */
package com.selvimex.core.android.lookup.calllog;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.caller.CallBlocker;
import com.selvimex.core.android.block.event.BlockEvent;
import com.selvimex.core.android.block.model.BlockedNumber;
import com.selvimex.core.android.contact.ContactInserter;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.detail.util.DetailLinkBuilder;
import com.selvimex.core.android.lookup.LookupCompleteListener;
import com.selvimex.core.android.lookup.PhoneNumberLookup;
import com.selvimex.core.android.lookup.UnsupportedCountryException;
import com.selvimex.core.android.lookup.phone.CountryCodeException;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.phone.PhoneNumberException;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.PhoneUtils;
import com.selvimex.core.android.util.ToastHelper;
import org.apache.commons.lang3.StringUtils;

/**
 * A dialog used for making choices on calls, including looking up a record
 */
public class CallOptionsDialog extends Dialog
{
	/**
	 * Passed to the listener as the directory id and put into block entries; onStart hides details
	 * when it is null, and updateBlockButton hides blocking when it is blank.
	 */
	String phoneNumber;

	String displayName;

	String lookupNumber;

	private String resultAppCode;

	/**
	 * Number used for calling, texting, the save-contact lookup, block entries and the block-store
	 * check.
	 */
	String formattedNumber;

	private Button detailsButton;

	private String appCode;

	Context context;

	CallOptionListener listener;

	private RequestManager networkClient;

	private Settings settings;

	private long contactId;

	/**
	 * Runs when a save-contact lookup finishes and inserts the contact it found; by then the
	 * dialog has usually been dismissed, because the save button dismisses right after starting
	 * the lookup.
	 */
	LookupCompleteListener lookupCallback = new LookupCompleteListener()
	{
		@Override
		public void lookupComplete (PhoneNumberLookup lookup)
		{
			new ContactInserter().insertContact(lookup.getContact());
		}
	};

	private Button blockButton;

	private CallBlocker blockStore;

	/**
	 * Set only by updateBlockButton, so until refreshBlockState runs it stays false and
	 * toggleBlock posts a block request.
	 */
	private boolean blocked;

	public CallOptionsDialog(Context context, RequestManager networkClient, Settings settings)
	{
		super(context);

		this.context = context;
		this.networkClient = networkClient;
		this.settings = settings;

		// Compared with resultAppCode in isSameAppCode to decide whether the details button is
		// shown.
		appCode = context.getString(ResourceIds.appCode);

		blockStore = new CallBlocker(this.context);

		detailLoader = new DetailLinkBuilder(getContext(), this.settings);

		//no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(LayoutIds.call_log_options_dialog_layout);

		bindCallButton();
		bindSmsButton();
		bindSaveContactButton();
		bindDetailsButton();
		bindCancelButton();
		bindBlockButton();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// Details appears only with a number, a result from this app's code and a listener; for
		// example, a null resultAppCode makes equals return false and hides the button.
		boolean showDetailsButton = (phoneNumber != null && isSameAppCode() && listener != null);

		detailsButton.setVisibility(showDetailsButton?View.VISIBLE:View.GONE);
	}

	private boolean isSameAppCode()
	{
		return appCode.equals(resultAppCode);
	}

	private void bindCallButton()
	{
		((Button)findViewById(IdResources.call_number_button)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PhoneUtils.callNumber(context, formattedNumber);
				dismiss();
			}
		});
	}

	private DetailLinkBuilder detailLoader;

	private void bindBlockButton()
	{
		blockButton = (Button)findViewById(IdResources.block_caller_button);
		blockButton.setOnClickListener(BlockClickListener.create(this));
	}

	/**
	 * Posts true, meaning block, when the number was not blocked at the last refresh, and false,
	 * meaning unblock, otherwise; the actual store change is left to whatever handles the event.
	 */
	void toggleBlock(View blockButton)
	{
		if (!blocked)
		{
			BlockedNumber blocked = buildBlockEntry();
			CoreApplication.getEventBus().post(new BlockEvent(true, blocked));
			dismiss();
		}
		else
		{
			BlockedNumber blocked = buildBlockEntry();
			CoreApplication.getEventBus().post(new BlockEvent(false, blocked));
			dismiss();
		}
	}

	/**
	 * Fills the event payload from the dialog's current fields, with state 0 and a details link
	 * built from the lookup number, number and display name.
	 */
	private BlockedNumber buildBlockEntry()
	{
		BlockedNumber blockedNumber = new BlockedNumber();

		blockedNumber.setNumber(formattedNumber);

		blockedNumber.setName(lookupNumber);

		blockedNumber.setState(0);

		blockedNumber.setSelvimexId(phoneNumber);

		blockedNumber.setTimestamp(contactId);

		blockedNumber.setInfopageLink(detailLoader.getLink(this.lookupNumber, this.phoneNumber, this.displayName));

		return blockedNumber;
	}

	private void updateBlockButton()
	{
		if (StringUtils.isBlank(phoneNumber))
		{
			blockButton.setVisibility(View.GONE);
		}
		else
		{
			blockButton.setVisibility(View.VISIBLE);

			// Checks the block store with formattedNumber, the same number that buildBlockEntry
			// puts into a block request.
			blocked = blockStore.hasBlockedNumber(formattedNumber);

			if (blocked)
			{
				blockButton.setText(ResourceIds.caller_id_unblock_caller);
			}
			else
			{
				blockButton.setText(ResourceIds.caller_id_block_caller);
			}
		}
	}

	public void refreshBlockState()
	{
		updateBlockButton();
	}

	private void bindSmsButton()
	{
		((Button)findViewById(IdResources.sms_number_button)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PhoneUtils.sendSms(context, formattedNumber);
				dismiss();
			}
		});
	}

	private void bindSaveContactButton()
	{
		((Button)findViewById(IdResources.save_contact_button)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// Only errors raised while starting the lookup are reported here, as a failure
					// toast; the lookup's result goes to lookupCallback.
					lookupNumber(formattedNumber, lookupCallback);
				}
				catch (PhoneNumberException|CountryCodeException|UnsupportedCountryException e)
				{
					showSaveFailure();
				}

				// Dismisses whether or not the lookup could be started.
				dismiss();
			}
		});
	}

	private void bindDetailsButton()
	{
		detailsButton = (Button)findViewById(IdResources.see_details_button);
		detailsButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.onOptionChosen(phoneNumber, lookupNumber, displayName);
				}
				dismiss();
			}
		});
	}

	private void bindCancelButton()
	{
		((Button)findViewById(IdResources.cancel_options_button)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//end and do nothing
				dismiss();
			}
		});
	}

	final void showSaveFailure()
	{
		ToastHelper.showToast(context, context.getResources().getString(ResourceIds.caller_id_save_dialogue_failure));
	}

	/**
	 * Building the PhoneNumber may throw before any lookup starts; the lookup is seeded with a
	 * Contact whose default number is the raw string passed in.
	 */
	final PhoneNumberLookup lookupNumber(String phoneNumber, LookupCompleteListener callback) throws UnsupportedCountryException, CountryCodeException, PhoneNumberException
	{
		PhoneNumber incomingNumber = new PhoneNumber((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE), phoneNumber);

		PhoneNumberLookup lookup = new PhoneNumberLookup(networkClient, context, settings);

		Contact ref = new Contact();
		ref.setDefaultPhoneNumber(phoneNumber);

		lookup.startLookup(ref, incomingNumber, callback);

		return lookup;
	}

	public void setListener(CallOptionListener listener)
	{
		this.listener = listener;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public void setResultAppCode(String resultAppCode)
	{
		this.resultAppCode = resultAppCode;
	}

	public void setFormattedNumber(String formattedNumber)
	{
		this.formattedNumber = formattedNumber;
	}

	public void setLookupNumber(String lookupNumber)
	{
		this.lookupNumber = lookupNumber;
	}

	public void setContactId(long contactId)
	{
		this.contactId = contactId;
	}

}
