/*
 * Builds the purchase-status screen as a flat list of typed rows from the logged-in account in
 * LoginManager and a PurchaseStatusEntity. Block builders append rows for membership, premium
 * (male accounts only), remaining interests, points, restore and plan comparison, in that order.
 * Each row is an AdapterInfo whose type tag names its payload, and getView inflates a fresh view
 * for that payload and wires its click handler to the one OnPurchaseStatusClickListener. The two
 * Google-purchase flags are read only while rows are built, so a flag set after a build changes
 * nothing until refreshData runs. Callers of refreshData must notify the list themselves.
 */
package com.bellavia.android.matching.adapter.mypage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellavia.android.matching.util.ArrayUtils;
import com.bellavia.android.matching.widget.common.button.CommonTextButton;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.bellavia.spmodel.util.AppDateUtils;
import com.omiai_jp.R;

import entity.account.AccountEntity;
import entity.account.PaidEntity;
import entity.account.PurchaseStatusEntity;
import entity.constant.Grade;
import entity.constant.IdentificationStatus;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class PurchaseStatusAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Rows in display order, replaced whole by createListData; position i here is list row i.
     */
    private ArrayList<AdapterInfo> blockList = null;
    private PurchaseStatusEntity purchaseStatus = null;
    /**
     * Every click handler reads this field at click time, so it may be set after the rows are
     * built; while it is null, clicks do nothing.
     */
    private OnPurchaseStatusClickListener listener = null;
    private AccountEntity accountEntity = null;
    /**
     * Googleにプランが課金済みか
     */
    private boolean planPurchasedAtGoogleFlg = false;
    /**
     * Googleにプレミアムが課金済みか
     */
    private boolean premiumPurchasedAtGoogleFlg = false;

    /**
     * Rows are built at once, with both Google flags still false. statusHistoryListener is a field
     * initializer, so it is already set when createListData runs here.
     */
    public PurchaseStatusAdapter(Context context, PurchaseStatusEntity purchaseStatus) {
        this.context = context;
        this.purchaseStatus = purchaseStatus;
        accountEntity = LoginManager.getInstance().getAccountEntity();
        blockList = createListData();
    }

    /**
     * Re-reads the account and rebuilds every row with the current Google flags, but does not call
     * notifyDataSetChanged.
     */
    public void refreshData(PurchaseStatusEntity purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
        accountEntity = LoginManager.getInstance().getAccountEntity();
        blockList = createListData();
    }

    /**
     * The order of the calls below is the on-screen order of the blocks. createPremiumBlock
     * returns an empty list for non-male accounts.
     */
    private ArrayList<AdapterInfo> createListData() {
        ArrayList<AdapterInfo> list = new ArrayList<>();
        ArrayUtils.append(list, createMemberBlock());
        ArrayUtils.append(list, createPremiumBlock());
        ArrayUtils.append(list, createInterestBlock());
        ArrayUtils.append(list, createPointBlock());

        ArrayUtils.append(list, createRestoreBlock());

        ArrayUtils.append(list, createCompareBlock());
        return list;
    }

    private ArrayList<AdapterInfo> createMemberBlock() {
        ArrayList<AdapterInfo> list = new ArrayList<>();

        String attachedValue = null;
        // An expiry text is made only for a charged account whose charged entry and expiry date
        // are both present.
        if (AccountEntityUtils.isCharge(accountEntity)) {
            PaidEntity charged = purchaseStatus.charged;
            if (charged != null) {
                Date expire = charged.expire;
                if (expire != null) {
                    attachedValue = context.getString(
                            R.string.PurchaseStatusChargePlanUpdateAt,
                            AppDateUtils.format(expire, "yyyy/MM/dd"));
                }
            }
        }

        // An unlimited-message expiry, when present, is assigned second and so replaces the
        // charged expiry text.
        Date unlimitedMessageExpire = purchaseStatus.unlimitedMessageExpire;
        if (unlimitedMessageExpire != null) {
            attachedValue = context.getString(
                    R.string.PurchaseStatusChargePlanUpdateAt,
                    AppDateUtils.format(unlimitedMessageExpire,"yyyy/MM/dd"));
        }

        // A null attachedValue leaves the sub line hidden in createInterestStatusView.
        list.add(createWithBlockInfo(R.string.PurchaseStatusMemberStatusTitle, purchaseStatus.planName, attachedValue));

        list.add(createInfoWithUsageHistory(R.string.PurchaseStatusUsageHistoryLinkTitle, statusHistoryListener));

        // buttonTextId stays 0 for any grade not handled below, and 0 means the block gets no
        // button.
        int buttonTextId = 0;
        View.OnClickListener buttonListener = null;
        switch (accountEntity.summary.grade) {
            case FEMALE_FREE:
            case MALE_FREE:
                buttonTextId = R.string.PurchaseStatusPurchaseChargeButtonTitle;
                buttonListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPurchasePayPlanClick();
                        }
                    }
                };
                break;
            case MALE_CHARGED:
                // For MALE_CHARGED, purchaseStatus.charged is read without a null check, so it
                // must be set for this grade. The continue button is offered only when auto
                // continuation is off.
                if(!purchaseStatus.charged.isAutoContinuation) {
                    buttonTextId = R.string.PurchaseStatusPayingMembersContinueButtonTitle;
                    buttonListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onPayMemberContinueClick();
                            }
                        }
                    };
                }
                break;
            case FEMALE_NOT_IDENTIFIED:
            case FEMALE_GUEST_NOT_IDENTIFIED:
            case FEMALE_IDENTIFIED:
            case FEMALE_GUEST_IDENTIFIED:
                // Female grades get an identity-verification button until
                // identityVerificationState equals the CONFIRMED code.
                if(accountEntity.summary.identityVerificationState!= IdentificationStatus.CONFIRMED.code) {
                    buttonTextId = R.string.PurchaseStatusPurchaseIdentityVerificationButtonTitle;
                    buttonListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onPurchaseIdentityVerificationClick();
                            }
                        }
                    };
                }
                break;
        }

        if(buttonTextId==0){
            return list;
        }

        //google課金の場合
        if (AccountEntityUtils.isCharge(accountEntity)) {
            // A charged account whose plan was bought through Google gets no button.
            if(planPurchasedAtGoogleFlg) {
                return list;
            }
        }
        // The button is also hidden when planName matches the app's paying-member label exactly,
        // so the comparison depends on both texts being identical.
        if(purchaseStatus.planName.equals(context.getString(R.string.MemberStatusPaying))){
            return list;
        }

        if(accountEntity.summary.grade.equals(Grade.UNLIMITED_MESSAGE)){
            return list;
        }

        // Worked case: MALE_CHARGED with auto continuation off, no Google plan purchase, a plan
        // name other than the paying label and a grade other than UNLIMITED_MESSAGE adds the
        // continue button on the button_2 background.
        list.add(createInfoWithButton(buttonTextId, R.drawable.selector_bg_common_button_2, buttonListener));

        return list;
    }

    private ArrayList<AdapterInfo> createPremiumBlock() {
        ArrayList<AdapterInfo> list = new ArrayList<>();

        Sex sex = AccountEntityUtils.getSex(accountEntity);
        // The premium block exists only for male accounts; any other sex gets no rows here.
        if (!sex.equals(Sex.MALE)) {
            return list;
        }

        int statusTextId = accountEntity.summary.hasPremium ?
                R.string.PurchaseStatusPremiumStatusPurchased :
                R.string.PurchaseStatusPremiumStatusUnPurchased;
        String premiumTitle = context.getString(statusTextId);
        list.add(createWithBlockInfo(R.string.PurchaseStatusPremiumStatusTitle, premiumTitle));

        list.add(createInfoWithUsageHistory(R.string.PurchaseStatusUsageHistoryLinkTitle, statusHistoryListener));

        int buttonTextId;
        int buttonDrawableId = R.drawable.selector_bg_common_button_2;
        View.OnClickListener buttonListener;
        // There are three button cases. A holder without auto continuation gets continue-on. Any
        // other holder, including one with no premium entry, gets continue-off on the button_1
        // background. A non-holder gets the purchase button.
        if (accountEntity.summary.hasPremium) {
            //自動継続でない場合だけ継続ボタン表示
            if(purchaseStatus.premium!=null&&!purchaseStatus.premium.isAutoContinuation) {
                buttonTextId = R.string.PurchaseStatusPremiumContinueOnButtonTitle;
                buttonListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPremiumContinueOnClick();
                        }
                    }
                };
            } else {

                buttonTextId = R.string.PurchaseStatusPremiumContinueOffButtonTitle;
                // Continue-off is the only premium button that replaces the default button_2
                // background.
                buttonDrawableId = R.drawable.selector_bg_common_button_1;
                buttonListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPremiumContinueOffClick();
                        }
                    }
                };
            }
        } else {
            buttonTextId = R.string.PurchaseStatusPremiumPurchaseButtonTitle;
            buttonListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onPurchasePremiumClick();
                }
            };
        }

        //google課金の場合
        if (accountEntity.summary.hasPremium) {
            // The Google flag hides the button only for accounts that already have premium; a
            // non-holder always sees the purchase button.
            if (!premiumPurchasedAtGoogleFlg) {
                list.add(createInfoWithButton(buttonTextId, buttonDrawableId, buttonListener));
            }
        } else {
            list.add(createInfoWithButton(buttonTextId, buttonDrawableId, buttonListener));
        }

        return list;
    }

    private ArrayList<AdapterInfo> createInterestBlock() {
        ArrayList<AdapterInfo> list = new ArrayList<>();

        // The remaining ticket count from the account wallet is formatted into the unit string.
        String interestCount =
                context.getString(R.string.PurchaseStatusInterestUnit, accountEntity.summary.wallet.tickets);
        // The ticket update date is shown as the block's sub line in yyyy/MM/dd form.
        String updateTime = context.getString(
                R.string.PurchaseStatusInterestUpdateMsg,
                AppDateUtils.format(purchaseStatus.ticketUpdateAt, "yyyy/MM/dd"));
        list.add(createWithBlockInfo(R.string.PurchaseStatusRemainingInterestTitle, interestCount, updateTime));

        return list;
    }

    private ArrayList<AdapterInfo> createPointBlock() {
        ArrayList<AdapterInfo> list = new ArrayList<>();

        // The point value comes from AccountEntityUtils' total for the account.
        String pointCount =
                context.getString(R.string.PurchaseStatusPointUnit, AccountEntityUtils.getTotalOmiaiPoint(accountEntity));
        list.add(createWithBlockInfo(R.string.PurchaseStatusRemainingPointTitle, pointCount));

        list.add(createInfoWithUsageHistory(R.string.PurchaseStatusUsageHistoryLinkTitleForOmiaiPoint, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onOmiaiPointHistoryClick();
            }
        }));

        // The two-argument builder gives this button the default button_2 background.
        list.add(createInfoWithButton(R.string.PurchaseStatusPurchasePointButtonTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onOmiaiPointClick();
            }
        }));

        return list;
    }

    private ArrayList<AdapterInfo> createRestoreBlock() {
        ArrayList<AdapterInfo> list = new ArrayList<>();
        // The payload is a ButtonInfo, but the Restore type makes getView choose the restore
        // layout, not the plain button one.
        list.add(createRestore(R.string.PurchaseStatusRestoreButtonTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRestoreClick();
                }
            }
        }));
        return list;
    }

    private ArrayList<AdapterInfo> createCompareBlock() {
        ArrayList<AdapterInfo> list = new ArrayList<>();
        list.add(createInfoWithPlanComparison(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlanComparisonClick();
                }
            }
        }));
        return list;
    }

    /**
     * Wraps a title, a value and an optional sub line as a Block row; a null or empty subComment
     * hides the sub line when drawn.
     */
    private static AdapterInfo createWithBlockInfo(int titleResource, String value, String subComment) {
        BlockInfo info = new BlockInfo(titleResource, value, subComment);
        return new AdapterInfo(AdapterInfo.Type.Block, info);
    }

    private static AdapterInfo createWithBlockInfo(int titleResource, String value) {
        return createWithBlockInfo(titleResource, value, null);
    }

    private static AdapterInfo createInfoWithUsageHistory(int textId, View.OnClickListener listener) {
        UsageHistoryInfo info = new UsageHistoryInfo(textId, listener);
        return new AdapterInfo(AdapterInfo.Type.History, info);
    }

    private static AdapterInfo createInfoWithButton(int titleId, View.OnClickListener listener) {
        ButtonInfo info = new ButtonInfo(titleId, listener);
        return new AdapterInfo(AdapterInfo.Type.Button, info);
    }

    private static AdapterInfo createInfoWithButton(int titleId, int backgroundDrawableId, View.OnClickListener listener) {
        ButtonInfo info = new ButtonInfo(titleId, backgroundDrawableId, listener);
        return new AdapterInfo(AdapterInfo.Type.Button, info);
    }

    private static AdapterInfo createInfoWithPlanComparison(View.OnClickListener listener) {
        PlanComparisonInfo info = new PlanComparisonInfo(listener);
        return new AdapterInfo(AdapterInfo.Type.Comparison, info);
    }

    /**
     * The payload is shared with Button rows, so only the type tag tells getView which layout to
     * use.
     */
    private static AdapterInfo createRestore(int titleId, View.OnClickListener listener) {
        ButtonInfo info = new ButtonInfo(titleId, listener);
        return new AdapterInfo(AdapterInfo.Type.Restore, info);
    }

    /**
     * The rows built here trigger these callbacks on click; the usage-history links of the member
     * and premium blocks both call onPayPlanHistoryClick.
     */
    public interface OnPurchaseStatusClickListener {
        void onPayMemberContinueClick();

        void onPayPlanHistoryClick();

        void onPurchasePayPlanClick();

        void onPurchasePremiumClick();

        void onPremiumContinueOnClick();

        void onPremiumContinueOffClick();

        void onOmiaiPointClick();

        void onOmiaiPointHistoryClick();

        void onPlanComparisonClick();

        void onRestoreClick();

        void onPurchaseIdentityVerificationClick();
    }

    private static class UsageHistoryInfo {
        int textId;
        View.OnClickListener listener;

        UsageHistoryInfo(int textId, View.OnClickListener listener) {
            this.textId = textId;
            this.listener = listener;
        }
    }

    private static class BlockInfo {
        int titleResource;
        String value;
        String subComment;

        BlockInfo(int titleResource, String value, String subComment) {
            this.titleResource = titleResource;
            this.value = value;
            this.subComment = subComment;
        }
    }

    private static class ButtonInfo {
        int titleId;
        int backgroundDrawableId;
        View.OnClickListener listener;

        ButtonInfo(int titleId, View.OnClickListener listener) {
            this.titleId = titleId;
            this.listener = listener;
            // Without an explicit background, a button uses button_2.
            this.backgroundDrawableId = R.drawable.selector_bg_common_button_2;
        }

        ButtonInfo(int titleId, int backgroundDrawableId, View.OnClickListener listener) {
            this.titleId = titleId;
            this.listener = listener;
            this.backgroundDrawableId = backgroundDrawableId;
        }
    }

    private static class PlanComparisonInfo {
        View.OnClickListener listener;

        PlanComparisonInfo(View.OnClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * type picks the view builder in getView, and dataByType must hold the matching class:
     * BlockInfo for Block, ButtonInfo for Button and Restore, UsageHistoryInfo for History and
     * PlanComparisonInfo for Comparison. On a mismatch, getView returns the view it was given.
     */
    private static class AdapterInfo {
        enum Type {Block, Button, History, Comparison, Restore}

        Type type;
        Object dataByType;

        AdapterInfo(Type type, Object dataByType) {
            this.type = type;
            this.dataByType = dataByType;
        }
    }

    /**
     * The same handler serves the member and premium history links. As a field initializer it is
     * set before the constructor body builds the rows.
     */
    private View.OnClickListener statusHistoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onPayPlanHistoryClick();
        }
    };

    public void setOnPurchaseStatusClickListener(OnPurchaseStatusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // This count comes from the last build, so it changes only after refreshData and a notify
        // call.
        return blockList.size();
    }

    @Override
    public AdapterInfo getItem(int i) {
        return blockList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Rows have no own ids, so the position is the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each matched row is inflated fresh and the passed-in view is replaced, so a row never
        // carries state left by a row of another type.
        AdapterInfo adapterInfo = blockList.get(i);
        switch (adapterInfo.type) {
            case Block: {
                if (adapterInfo.dataByType instanceof BlockInfo) {
                    view = createInterestStatusView((BlockInfo) adapterInfo.dataByType);
                }
            }
            break;

            case Button: {
                if (adapterInfo.dataByType instanceof ButtonInfo) {
                    view = createButtonView((ButtonInfo) adapterInfo.dataByType);
                }
            }
            break;

            case Restore: {
                if (adapterInfo.dataByType instanceof ButtonInfo) {
                    view = createRestoreView((ButtonInfo) adapterInfo.dataByType);
                }
            }
            break;

            case History: {
                if (adapterInfo.dataByType instanceof UsageHistoryInfo) {
                    view = createUsageHistory((UsageHistoryInfo) adapterInfo.dataByType);
                }
            }
            break;

            case Comparison: {
                if (adapterInfo.dataByType instanceof PlanComparisonInfo) {
                    view = createPlanComparisonView((PlanComparisonInfo) adapterInfo.dataByType);
                }
                break;
            }
        }
        return view;
    }

    private View createButtonView(ButtonInfo info) {
        View view = View.inflate(context, R.layout.adapter_item_purchase_status_button, null);
        CommonTextButton button = (CommonTextButton) view.findViewById(R.id.button_purchase_status);
        button.setText(info.titleId);
        button.setBackgroundResource(info.backgroundDrawableId);
        button.setOnClickListener(info.listener);
        return view;
    }

    private View createInterestStatusView(BlockInfo info) {
        View view = View.inflate(context, R.layout.adapter_item_purchase_status_interest_status, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.text_purchase_interest_title);
        titleTextView.setText(info.titleResource);

        TextView valueTextView = (TextView) view.findViewById(R.id.text_purchase_interest_status_value);
        valueTextView.setText(info.value);

        TextView subCommentTextView = (TextView) view.findViewById(R.id.text_purchase_interest_update_time);
        // The view is new, so hiding the sub line on empty text needs no matching reset in the
        // other branch.
        if (StringUtils.isEmpty(info.subComment)) {
            subCommentTextView.setVisibility(View.GONE);
        } else {
            subCommentTextView.setText(info.subComment);
        }

        return view;
    }

    private View createUsageHistory(UsageHistoryInfo info) {
        View view = View.inflate(context, R.layout.adapter_item_purchase_status_usage_history, null);
        TextView textView = (TextView) view.findViewById(R.id.link_purchase_status_usage_history);
        textView.setText(info.textId);
        textView.setOnClickListener(info.listener);
        return view;
    }

    private View createPlanComparisonView(PlanComparisonInfo info) {
        View view = View.inflate(context, R.layout.adapter_item_purchase_status_plan_comparison, null);
        // Only the click listener is set; the comparison row shows no text from this adapter.
        view.findViewById(R.id.link_plan_competition).setOnClickListener(info.listener);
        return view;
    }

    private View createRestoreView(ButtonInfo info) {
        View view = View.inflate(context, R.layout.adapter_item_purchase_status_restore, null);
        // The restore row takes only the listener from its ButtonInfo; titleId is not applied to
        // this view.
        view.findViewById(R.id.button_restore).setOnClickListener(info.listener);
        return view;
    }

    /**
     * Read only by createMemberBlock, so it affects the rows only after the next refreshData.
     */
    public void setPlanPurchasedAtGoogle(boolean planPurchasedAtGoogleFlg) {
        this.planPurchasedAtGoogleFlg = planPurchasedAtGoogleFlg;
    }

    /**
     * Read only by createPremiumBlock, and there only for premium holders; it takes effect on the
     * next refreshData.
     */
    public void setPremiumPurchasedAtGoogle(boolean premiumPurchasedAtGoogleFlg) {
        this.premiumPurchasedAtGoogleFlg = premiumPurchasedAtGoogleFlg;
    }

}
