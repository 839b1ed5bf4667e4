/*
 * Binds the messages of one conversation, read from a MessageDetailManager, to
 * MsgDetailAdapterView rows. Each row gets the partner member, its message and a small parameter
 * map. The map says whether the already-read balloon was shown and whether the row is the user's
 * last own message. getView builds it from the logged-in account, the manager's state and the flag
 * pushed in through updateHasShownAlreadyReadBalloon.
 */
package com.bellavia.android.matching.adapter.message;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellavia.android.matching.widget.function.MsgDetailAdapterView;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.entity.MessageInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.MessageDetailManager;
import com.bellavia.spmodel.util.AccountEntityUtils;

import entity.member.MemberEntity;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailAdapter extends BaseAdapter {

    /**
     * Map keys read by the row view: the first holds whether the already-read balloon was shown,
     * the second whether this row is the last own message.
     */
    public static String HAS_SHOWN_ALREADY_READ_BALLOON_KEY = "has_shown_already_read_balloon_key";
    public static String IS_LAST_MY_MESSAGE_KEY = "is_last_my_message_key";

    private Context context;
    private OnMessageClickListener onMessageClickListener;
    private MessageDetailManager msgDetailMgr;
    private MemberEntity toUserMatchingInfo;
    /**
     * Boxed so that null means updateHasShownAlreadyReadBalloon was never called; getView then
     * treats the balloon as already shown.
     */
    private Boolean hasShownAlreadyReadBalloon;

    public MessageDetailAdapter(Context _context, MemberEntity _toUserMatchingInfo) {
        context                 =   _context;
        toUserMatchingInfo      =   _toUserMatchingInfo;
    }

    public void setOnMessageClickListener(OnMessageClickListener _onMessageClickListener) {
        onMessageClickListener = _onMessageClickListener;
    }

    public void setMessageDetailManager(MessageDetailManager _msgDetalManager) {
        msgDetailMgr = _msgDetalManager;
    }

    @Override
    public int getCount() {
        // Until setMessageDetailManager is called the list is empty and getItem returns null.
        if(msgDetailMgr == null) return 0;
        return msgDetailMgr.getMessagesCount();
    }

    @Override
    public MessageInfo getItem(int position) {
        if(msgDetailMgr == null) return null;
        return msgDetailMgr.getMessageInfoAtIndex(position);
    }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MessageInfo messageInfo = msgDetailMgr.getMessageInfoAtIndex(position);

        HashMap<String, Object> paramsMap = new HashMap<>();
        // Only for a male account, when the manager allows the already-read API and the read
        // authority is not yet held, do the two values vary; otherwise the balloon counts as shown
        // and no row is the last own message. Example: with the last own message at position 7,
        // only the row at 7 gets true.
        if(AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity()).equals(Sex.MALE) && msgDetailMgr.canCallAlreadyReadApi() && !msgDetailMgr.getAuthorityAlreadyRead()) {
            boolean hasShown = hasShownAlreadyReadBalloon == null ? true : hasShownAlreadyReadBalloon;
            paramsMap.put(HAS_SHOWN_ALREADY_READ_BALLOON_KEY, hasShown);
            boolean isLastMyMessage = position == msgDetailMgr.getLastMyUserPosition();
            paramsMap.put(IS_LAST_MY_MESSAGE_KEY, isLastMyMessage);
        }else{
            paramsMap.put(HAS_SHOWN_ALREADY_READ_BALLOON_KEY, true);
            paramsMap.put(IS_LAST_MY_MESSAGE_KEY, false);
        }

        if (convertView == null) {
            convertView = new MsgDetailAdapterView(context);
        }

        if (convertView instanceof MsgDetailAdapterView) {
            MsgDetailAdapterView TempContentsView = (MsgDetailAdapterView) convertView;
            TempContentsView.updateView(toUserMatchingInfo, messageInfo, paramsMap);
            // Set on every bind, so recycled rows pick up whichever listener is current.
            TempContentsView.setOnMessageClickListener(this.onMessageClickListener);
        }

        return convertView;
    }

    public void updateHasShownAlreadyReadBalloon(boolean _hasShown){
        hasShownAlreadyReadBalloon = _hasShown;
    }

    public interface OnMessageClickListener {
        void onLinkMessageClick(Uri uri);
        void onImageClick(MessageInfo messageInfo);
        void onToUserIconClick(MemberEntity toUserMatchingInfo);
        void onReadFunctionClick();
        void onFailedIconClick(MessageInfo messageInfo);
        void onOpenMessageClick();
        void onMessageLongClick(TextView textView);
        void onStampClick(MessageInfo messageInfo);
    }
}
