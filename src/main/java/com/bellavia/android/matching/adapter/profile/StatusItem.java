/*
 * Builds the status row of a profile detail screen from values fixed at construction. createView
 * inflates the layout, shows the interest count and picks one identity badge, preferring eKYC
 * identity verification over age verification and hiding the badge when neither applies. It then
 * fills the login area: a null login status hides that area and returns early, otherwise the
 * online image is set from the interval and animated only for ONLINE, with the label taken from
 * the enum constant's string resource.
 */
package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bellavia.android.matching.widget.function.OnlineView;
import com.omiai_jp.R;

class StatusItem extends AdapterItem {
    /**
     * Login recency buckets; each constant carries the string resource id shown as the online
     * label.
     */
    enum LoginStatus {
        ONLINE(R.string.ProfileLoginStatusOnline),
        WITHIN_24HOURS(R.string.ProfileLoginStatus24Hours),
        WITHIN_3DAYS(R.string.ProfileLoginStatus3Days),
        WITHIN_1WEEKS(R.string.ProfileLoginStatus1Week),
        OFFLINE(R.string.ProfileLoginStatusOffline);

        /**
         * String resource id, passed straight to setText when the row is built.
         */
        int statusText;

        LoginStatus(int statusText) {
            this.statusText = statusText;
        }
    }

    /**
     * May be null, which hides the whole online area and leaves loginInterval unused.
     */
    private LoginStatus loginStatus;
    /**
     * Handed unchanged to OnlineView.setImageByInterval, which chooses the online image.
     */
    private long loginInterval;
    private boolean verified;
    private String interestCount;
    private boolean isIdentified;
    private boolean isEkycIdentified;

    StatusItem(LoginStatus loginStatus, long loginInterval, String interestCount,
               boolean isIdentified, boolean isEkycIdentified) {
        this.loginStatus = loginStatus;
        this.loginInterval = loginInterval;
        this.verified = verified;
        this.interestCount = interestCount;
        this.isIdentified = isIdentified;
        this.isEkycIdentified = isEkycIdentified;
    }

    @Override
    View createView(Context context, OnProfileClickListener listener) {
        View view = View.inflate(context, R.layout.profile_detail_status, null);
        TextView interestCountView = view.findViewById(R.id.interestCount);
        interestCountView.setText(interestCount);

        TextView statusView = view.findViewById(R.id.identity_verification_status);
        statusView.setTypeface(Typeface.DEFAULT_BOLD);
        // eKYC is tested first, so a member with both flags true gets the light-blue identity
        // verification badge, not the age verification one.
        if (isEkycIdentified) {
            statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.identity_verification_icon, 0, 0, 0);
            statusView.setText(R.string.identity_verification_title);
            statusView.setTextColor(ContextCompat.getColor(context, R.color.LightBlue));
        } else if (isIdentified) {
            statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.age_verification_icon, 0, 0, 0);
            statusView.setText(R.string.AgeVerificationTitle);
            statusView.setTextColor(ContextCompat.getColor(context, R.color.PaleBlack));
        } else {
            // With neither verification, the badge is removed and the interest count loses its
            // background so it does not look like part of a badge.
            statusView.setVisibility(View.GONE);
            interestCountView.setBackground(null);
        }

        // Returning here skips the image and label set-up below, so nothing touches the hidden
        // views.
        if (loginStatus == null) {
            view.findViewById(R.id.onlineArea).setVisibility(View.GONE);
            return view;
        }

        OnlineView onlineImageView = view.findViewById(R.id.onlineImage);
        onlineImageView.setImageByInterval(loginInterval);

        TextView onlineTextView = view.findViewById(R.id.onlineText);
        // Only ONLINE animates; every other status cancels the animation so the image stays still.
        if (loginStatus.equals(LoginStatus.ONLINE)) {
            onlineImageView.startAnimation();
        } else {
            onlineImageView.cancelAnimation();
        }
        onlineTextView.setText(loginStatus.statusText);

        return view;
    }
}
