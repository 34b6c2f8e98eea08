/*
 * Shows a short street address for the user's position in a text view that slides in and hides
 * itself 10 seconds later. The first location after each onResume triggers a reverse geocode
 * through a service. When the load state changes to 1, a task is queued on a shared service
 * connection. Its result is formatted, put in the view and faded in, and a blank result clears the
 * view. Showing and hiding go through setAddressVisibility, which only reacts to real visibility
 * changes; fading out ends in clearAddress.
 */
package com.selvimex.core.android.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.selvimex.core.android.controller.ClickableViewController;
import com.selvimex.core.android.search.service.ReverseGeocodingService;
import com.selvimex.core.android.search.geocoding.ReverseGeocodeTask;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.core.android.util.animation.AnimationListenerAdapter;
import com.selvimex.core.android.util.animation.SlideAnimations;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;
import org.apache.commons.lang3.StringUtils;

public class StreetAddressController extends ClickableViewController {
    private static final int msgHideAddress = 1;
    /**
     * Only the hide message is handled; it fades the address out through setAddressVisibility.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == msgHideAddress) {
                setAddressVisibility(View.GONE);
            }
        }
    };
    TextView streetAddressView;
    private SharedObjectServiceConnection<ReverseGeocodingService> geocodingLoader;
    private boolean waitingForLocation;

    public StreetAddressController(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        streetAddressView = (TextView) view.findViewById(IdResources.street_address_text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The connection is created once here and unbound in onPause.
        geocodingLoader = new SharedObjectServiceConnection<>(mContext, new Intent(mContext, ReverseGeocodingService.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // auto-scroll text when it's too long
        streetAddressView.setSelected(true);
        // Arms onLocationReceived so that only the first fix after each resume starts a geocode.
        waitingForLocation = true;
    }

    @Override
    public void onPause() {
        geocodingLoader.unbind();
        super.onPause();
    }

    public void setAddressVisibility(int visibility) {
        // Only a change of state does anything: showing needs the view not yet visible and
        // non-blank text, and hiding needs it visible. Repeated calls with the same value are
        // no-ops.
        if (visibility == View.VISIBLE && streetAddressView.getVisibility() != View.VISIBLE) {
            if (!StringUtils.isBlank(streetAddressView.getText())) {
                fadeInAddress();
            }
        } else if (visibility != View.VISIBLE && streetAddressView.getVisibility() == View.VISIBLE) {
            fadeOutAddress();
        }
    }

    /**
     * The view is marked VISIBLE as the fade-in starts, and the hide timer starts only when the
     * fade-in ends. The 10 seconds count from then.
     */
    private void fadeInAddress() {
        Animation fadeIn = SlideAnimations.inAnimation();
        fadeIn.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                streetAddressView.setVisibility(View.VISIBLE);
                scheduleHide();
            }
        });
        streetAddressView.setVisibility(View.VISIBLE);
        streetAddressView.startAnimation(fadeIn);
    }

    final void scheduleHide() {
        // Dropping any pending message first means only one hide timer exists, and each call
        // restarts the 10 second window.
        hideHandler.removeMessages(msgHideAddress);
        hideHandler.sendMessageDelayed(hideHandler.obtainMessage(msgHideAddress), 10000);
    }

    private void fadeOutAddress() {
        Animation fadeOut = SlideAnimations.outAnimation();
        fadeOut.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the text at the end of the fade-out makes sure that a later show with
                // no new result does not fade in stale text.
                clearAddress();
            }
        });
        streetAddressView.startAnimation(fadeOut);
    }

    protected void requestReverseGeocode(android.location.Location location) {
        // While the address is on screen no new geocode is started; the hide timer is only pushed
        // back.
        if (streetAddressView.getVisibility() == View.VISIBLE) {
            scheduleHide();
        } else {
            Waypoint point = new Waypoint(location);
            Intent intent = new Intent(mContext, ReverseGeocodingService.class);
            ReverseGeocodingService.startGeocoding(intent, mContext, point);
        }
    }

    public void onLoadStateChanged(int newState) {
        if (newState == 1) {
            // Results arrive through this task, not through requestReverseGeocode. A blank
            // formatted address and "no result" both clear the view.
            geocodingLoader.enqueue(new ReverseGeocodeTask(geocodingLoader) {
                @Override
                public void onResult(Location location) {
                    String address = formatAddress(location);
                    if (!StringUtils.isBlank(address)) {
                        streetAddressView.setText(address);
                        setAddressVisibility(View.VISIBLE);
                    } else {
                        clearAddress();
                    }
                }

                @Override
                public void onNoResult() {
                    clearAddress();
                }
            });
        }
    }

    private String formatAddress(Location location) {
        String streetName = location.getRoadname();
        String houseNbr = location.getHousenumber();
        // The postal area is lowercased and then capitalized, so "NORTHTOWN" becomes "Northtown".
        String city = StringUtils.capitalize(StringUtils.lowerCase(location.getPostarea()));
        // Cases: no street and no city gives "", no street gives just the city, no city gives
        // "Main St 12", and both give "Main St 12, Northtown".
        if (StringUtils.isBlank(streetName) && StringUtils.isBlank(city)) {
            return "";
        }
        if (StringUtils.isBlank(streetName)) {
            return city;
        }
        if (StringUtils.isBlank(city)) {
            return joinAddress(streetName, houseNbr);
        }
        return joinAddress(streetName, houseNbr) + ", " + city;
    }

    private String joinAddress(String streetName, String houseNbr) {
        // A null house number becomes "", so "Main St " is trimmed to "Main St".
        String address = streetName + " " + StringUtils.defaultString(houseNbr);
        return address.trim();
    }

    final void clearAddress() {
        streetAddressView.setText("");
        streetAddressView.setVisibility(View.GONE);
    }

    public void onLocationReceived(android.location.Location location) {
        if (waitingForLocation) {
            requestReverseGeocode(location);
            // Cleared after the request, so later fixes are ignored until the next onResume.
            waitingForLocation = false;
        }
    }
}
