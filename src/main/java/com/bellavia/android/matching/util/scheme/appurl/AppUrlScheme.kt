package com.bellavia.android.matching.util.scheme.appurl

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.bellavia.android.matching.activity.MainActivity
import com.bellavia.android.matching.activity.mypage.PurchaseStatusActivity
import com.bellavia.android.matching.activity.mypage.ToOtherListActivity
import com.bellavia.android.matching.activity.pickup.PickupMemberActivity
import com.bellavia.android.matching.activity.present.PresentListActivity
import com.bellavia.android.matching.activity.profile_edit.ProfileEditActivity
import com.bellavia.android.matching.controller.EmailActivationTask
import com.bellavia.android.matching.ui.favoriteList.FavoriteListActivity
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationActivity
import com.bellavia.android.matching.ui.notificationSetting.NotificationSettingActivity
import com.bellavia.android.matching.ui.purchaseCharge.PurchaseChargeActivity
import com.bellavia.android.matching.ui.purchasePremium.PurchasePremiumActivity
import com.bellavia.android.matching.util.extension.overrideSlideEnterFromRightTransition
import com.bellavia.android.matching.util.scheme.UrlScheme
import com.bellavia.spmodel.provider.LoginManager

import entity.constant.Grade

/**
 * scheme holds the full URL string that exist parses, not only the URI scheme part.
 */
enum class AppUrlScheme(val scheme: String) : UrlScheme {
    Notification("omiai:///web/config_notice") {
        override fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean {
            val intent = Intent(activity, NotificationSettingActivity::class.java)
            activity.startActivity(intent)
            activity.overrideSlideEnterFromRightTransition()
            return true
        }
    },
    Pickup("omiai:///pickup") {
        override fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean {
            val intent = Intent(activity, PickupMemberActivity::class.java)
            // Started for a result with request code 8000, so the calling activity receives the
            // outcome under that code; the other entries start without a result.
            activity.startActivityForResult(intent, 8000)
            activity.overrideSlideEnterFromRightTransition()
            return true
        }
    },
    MyPageSent("omiai:///mypage/sent") {
        override fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean {
            val intent = Intent(activity, ToOtherListActivity::class.java)
            activity.startActivity(intent)
            activity.overrideSlideEnterFromRightTransition()
            return true
        }
    },
    ProfileSelf("omiai:///profile/self") {
        override fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean {
            val intent = Intent(activity, ProfileEditActivity::class.java)
            activity.startActivity(intent)
            activity.overrideSlideEnterFromRightTransition()
            return true
        }
    },
    /**
     * ActivateState, AgeHowTo and ActivateAge all open IdentityVerificationActivity; only their
     * URL paths differ.
     */
    ActivateState("omiai:///activate/state") {
        override fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean {
            val intent = Intent(activity, IdentityVerificationActivity::class.java)
            activity.startActivity(intent)
            activity.overrideSlideEnterFromRightTransition()
            return true
        }
    },
    AgeHowTo("omiai:///activate/age_howto") {
        override fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean {
            val intent = Intent(activity, IdentityVerificationActivity::class.java)
            activity.startActivity(intent)
            activity.overrideSlideEnterFromRightTransition()
            return true
        }
    },
    ActivateAge("omiai:///activate/age") {
        override fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean {
            val intent = Intent(activity, IdentityVerificationActivity::class.java)
            activity.startActivity(intent)
            activity.overrideSlideEnterFromRightTransition()
            return true
        }
    },
    MyPageFavorite("omiai:///mypage/favorite") {
        override fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean {
            val intent = Intent(activity, FavoriteListActivity::class.java)
            activity.startActivity(intent)
            activity.overrideSlideEnterFromRightTransition()
            return true
        }
    },
    ChargeState("omiai:///charge/state") {
        override fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean {
            val intent = Intent(activity, PurchaseStatusActivity::class.java)
            activity.startActivity(intent)
            activity.overrideSlideEnterFromRightTransition()
            return true
        }
    },
    MyPagePresent("omiai:///mypage/present") {
        override fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean {
            val intent = Intent(activity, PresentListActivity::class.java)
            activity.startActivity(intent)
            activity.overrideSlideEnterFromRightTransition()
            return true
        }
    },
    PurchasePremium("omiai:///premium/premium") {
        override fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean {
            val intent = Intent(activity, PurchasePremiumActivity::class.java)
            activity.startActivity(intent)
            activity.overrideSlideEnterFromRightTransition()
            return true
        }
    },
    PurchaseChargeFeeMember("omiai:///charge/fee_member") {
        override fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean {
            // Only a MALE_FREE grade gets PurchaseChargeActivity; every other grade is sent to
            // MainActivity's pager index 4, which is the fifth page.
            if (LoginManager.getInstance().getAccountEntity().summary.grade == Grade.MALE_FREE) {
                val intent = Intent(activity, PurchaseChargeActivity::class.java)
                activity.startActivity(intent)
                activity.overrideSlideEnterFromRightTransition()
                return true
            } else if (activity is MainActivity) {
                // The pager passed by the caller is preferred; when it is null, MainActivity's own
                // viewPager is used.
                if (null == mainActivityViewPager) {
                    activity.viewPager.currentItem = 4
                } else {
                    mainActivityViewPager.currentItem = 4
                }
                return true
            } else {
                // Outside MainActivity, MainActivity is started with this same Uri in its data and
                // with CLEAR_TOP and NEW_TASK, so an existing instance is brought forward.
                val intent = Intent(activity, MainActivity::class.java)
                    .apply {
                        data = uri
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                activity.startActivity(intent)
                activity.overrideSlideEnterFromRightTransition()
                return true
            }
        }
    },
    EmailActivation("omiai:///email_activation") {
        // Name of the query parameter whose value is passed to EmailActivationTask.
        private val queryKey = "request_id"

        override fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean {
            // The task runs only when the parameter is present and the activity is an
            // AppCompatActivity.
            uri.getQueryParameter(queryKey)?.let { requestId ->
                if (activity is AppCompatActivity) {
                    EmailActivationTask(activity).execute(requestId)
                }
            }
            // Returns true even when nothing ran, so the URL counts as handled and UrlSchemeUtils
            // tries no later Getter.
            return true
        }
    },
    /**
     * Returned by getUrlScheme when no other constant matches; its false result leaves the Uri to
     * the next Getter.
     */
    UnKnown("UnKnown") {
        override fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean {
            return false
        }
    };

    companion object : UrlScheme.Getter {
        override fun getUrlScheme(url: Uri): UrlScheme {
            // values() is scanned in declaration order, so if two constants shared a scheme and
            // path, the earlier one would win.
            return values().firstOrNull {
                it.exist(url)
            } ?: UnKnown
        }
    }

    override fun exist(uri: Uri) : Boolean {
        val schemeURI = Uri.parse(scheme)
        return schemeURI.scheme == uri.scheme && schemeURI.path == uri.path
    }
}
