/*
 * Renders one chat message row inside a FrameLayout that the message adapter reuses across
 * bindings. updateView classifies the message into a layout type from its mosaic flag, sender and
 * message type, inflates the matching layout only when that type changes, and stores that layout's
 * view holder in viewHolderTag. setViewData then casts that holder for the same type and fills in
 * avatar, date, contents, failed-send icon and read-function button. Clicks go through inner
 * listeners that read the MessageInfo or MemberEntity stored in view tags and forward to the
 * OnMessageClickListener.
 */
package com.bellavia.android.matching.widget.function;

import android.content.Context;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellavia.android.matching.adapter.message.MessageDetailAdapter;
import com.bellavia.android.matching.util.view.MutableLinkMovementMethod;
import com.bellavia.android.matching.widget.common.button.SinkTextButton;
import com.bellavia.android.matching.widget.common.image_view.LoadImageView;
import com.bellavia.spmodel.constant.SendMessageStatus;
import com.bellavia.spmodel.constant.SendMessageType;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.entity.MessageInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.omiai_jp.R;

import entity.member.MemberEntity;

import java.util.HashMap;
import java.util.regex.Pattern;

public class MsgDetailAdapterView extends FrameLayout {

    /**
     * Layout type of the currently inflated child, as returned by getType; starting at -1 means
     * the first bind of any known type inflates a child.
     */
    private int type = -1;

    /**
     * Logged-in user's id as a String, compared with MessageInfo.getUserId() to tell own messages
     * from the partner's.
     */
    private String myUserId;
    /**
     * Holder of the current child layout; its concrete class matches type, and setViewData casts
     * it on that assumption.
     */
    private Object viewHolderTag;
    private LayoutInflater inflater;
    private MessageDetailAdapter.OnMessageClickListener onMessageClickListener;

    /**
     * Used in setCommonDataForTextLayout to choose phone-only linking; matches() requires the
     * whole message text to fit one alternative.
     */
    private final Pattern telPattern = Pattern
            .compile("(\\+[0-9]+[\\- .]*)?"
                    + "|(\\([0-9]+\\)[\\- .]*)?"
                    + "|([0-9][0-9\\- .]+[0-9])"
                    + "|^0\\d-\\d{4}-\\d{4}$|^0\\d{3}-\\d{3}-\\d{3}$|^0\\d{3}-\\d{2}-\\d{4}$|^\\(0\\d\\)\\d{4}-\\d{4}$|^\\(0\\d{3}\\)\\d{2}-\\d{4}$"
                    + "|^0120-\\d{3}-\\d{3}$");
    private final Pattern webPattern = Pattern.compile("(http://|https://){1}[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]+");

    /**
     * Stamp images keep their MessageInfo under a tag keyed by the view's own id, set in
     * setCommonDataForImageLayout.
     */
    private OnClickListener innerStampClickListener = v -> {
        final Object tag = v.getTag(v.getId());
        if (tag instanceof MessageInfo && onMessageClickListener != null) {
            onMessageClickListener.onStampClick((MessageInfo) tag);
        }
    };

    private OnClickListener innerImageClickListener = v -> {
        final Object tag = v.getTag(v.getId());
        if (tag instanceof MessageInfo && onMessageClickListener != null) {
            MessageInfo messageInfo = (MessageInfo) tag;
            // Images whose send failed do not open on click.
            if (messageInfo.getStatus() != SendMessageStatus.FAILED) {
                onMessageClickListener.onImageClick(messageInfo);
            }
        }
    };

    private OnClickListener innerFailedIconClickListener = v -> {
        // Reads the unkeyed tag, matching setFailedIcon's setTag(message).
        final Object tag = v.getTag();
        if (tag instanceof MessageInfo && onMessageClickListener != null) {
            onMessageClickListener.onFailedIconClick((MessageInfo) tag);
        }
    };

    private OnClickListener innerReadFunctionClickListener = v -> {
        // Only checks that a MessageInfo was tagged, since the callback takes no argument; the
        // read button and its balloon share this listener.
        final Object tag = v.getTag();
        if (tag instanceof MessageInfo && onMessageClickListener != null) {
            onMessageClickListener.onReadFunctionClick();
        }
    };
    private OnClickListener innerToUserIconClickListener = v -> {
        // The avatar's keyed tag holds the member set in setToUserIcon, which hasSameImagePath
        // also reads.
        final Object tag = v.getTag(v.getId());
        if (tag instanceof MemberEntity && onMessageClickListener != null) {
            onMessageClickListener.onToUserIconClick((MemberEntity) tag);
        }
    };

    /**
     * Ignores the clicked view and its tags and only forwards onOpenMessageClick.
     */
    private OnClickListener mosaicClickListener = v -> {
        if (onMessageClickListener != null) {
            onMessageClickListener.onOpenMessageClick();
        }
    };

    public MsgDetailAdapterView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Read by the listeners at click time, so it can be set before or after updateView.
     */
    public void setOnMessageClickListener(MessageDetailAdapter.OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    private void init(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Needs a logged-in account at construction; the id is read once here and kept for the
        // life of this view.
        myUserId = String.valueOf(LoginManager.getInstance().getAccountEntity().basis.userId);
    }

    public void updateView(final MemberEntity member, final MessageInfo message, final HashMap<String, Object> settings) {
        // Re-inflating only on a type change lets a recycled row keep its child views; for example
        // a row that showed own text (4) and now gets partner text (2) drops its child and
        // inflates the partner layout. setViewData runs in both branches and must follow
        // createView, which sets the holder it casts.
        if (type != getType(message)) {
            removeAllViews();
            type = getType(message);
            final View view = createView(message);
            // createView returns null for a message type other than TEXT, IMAGE or STAMP, leaving
            // the row empty.
            if (view != null) {
                addView(view);
            }
            setViewData(member, message, settings);

        } else {
            setViewData(member, message, settings);
        }
    }

    private void setViewData(final MemberEntity member, final MessageInfo message, final HashMap<String, Object> settings) {
        // Recomputes the type, which equals the field after updateView, so each cast below matches
        // the holder built for it.
        switch (getType(message)) {
            case 1: // ImageToUser
                ImageToUserHolder imageToUserHolder = (ImageToUserHolder) viewHolderTag;
                setToUserIcon(imageToUserHolder.imageUser, member);
                setCommonDataForImageLayout(
                        imageToUserHolder.textDate,
                        imageToUserHolder.imageContents,
                        message);
                break;
            case 2: // TextToUser
                TextToUserHolder textToUserHolder = (TextToUserHolder) viewHolderTag;
                setToUserIcon(textToUserHolder.imageUser, member);
                setCommonDataForTextLayout(
                        textToUserHolder.textDate,
                        textToUserHolder.textMsg,
                        message);
                break;
            case 3: // ImageMyUser
                ImageMyUserHolder imageMyUserHolder = (ImageMyUserHolder) viewHolderTag;
                setFailedIcon(imageMyUserHolder.imageFailed, message);
                // Only own-message layouts carry the failed icon and the read-function button.
                setReadFunctionButton(member, imageMyUserHolder.imageReadFunction, imageMyUserHolder.ReadFunctionBalloon, message, settings);
                setCommonDataForImageLayout(
                        imageMyUserHolder.textDate,
                        imageMyUserHolder.imageContents,
                        message);
                break;
            case 4: // TextMyUser
                TextMyUserHolder textMyUserHolder = (TextMyUserHolder) viewHolderTag;
                setFailedIcon(textMyUserHolder.imageFailed, message);
                setReadFunctionButton(member, textMyUserHolder.imageReadFunction, textMyUserHolder.ReadFunctionBalloon, message, settings);
                setCommonDataForTextLayout(
                        textMyUserHolder.textDate,
                        textMyUserHolder.textMsg,
                        message);
                break;
            case 5: // Mosaic
                MosaicHolder mosaicHolder = (MosaicHolder) viewHolderTag;
                setToUserIcon(mosaicHolder.imageUser, member);
                // The mosaic row always shows the creation time, with no sending placeholder.
                mosaicHolder.textDate.setText(message.getCreatedAt());
                // A male user sees the female mosaic drawable; any other sex gets the male one.
                final int mosaicIconRes = AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity()).equals(Sex.MALE) ? R.drawable.mosaic_female : R.drawable.mosaic_male;
                mosaicHolder.mosaic.setImageResource(mosaicIconRes);
                mosaicHolder.openMessageButton.setOnClickListener(mosaicClickListener);
                break;
            default:
                break;
        }
    }

    private void setToUserIcon(LoadImageView imageUser, MemberEntity member) {
        // Force-retired is checked before retired, so a member with both flags gets the violation
        // icon; both cases clear the click listener so the avatar no longer opens the member.
        if (member.basis.forceRetired) {
            // set secession (violation) user icon
            imageUser.setImageResource(R.drawable.message_secession_violation_photo);
            imageUser.setOnClickListener(null);

        } else if (member.basis.retired) {
            // set secession user icon
            imageUser.setImageResource(R.drawable.message_secession_photo);
            imageUser.setOnClickListener(null);

        } else {
            // The photo is reloaded and the member re-tagged only when the main photo path differs
            // from the member bound before, so a recycled row showing the same person skips the
            // load.
            if (!hasSameImagePath(imageUser, member)) {
                // A member without a main photo loads a null path.
                imageUser.load(member.basis.getMainPhoto() != null ? member.basis.getMainPhoto().path : null);
                imageUser.setTag(imageUser.getId(), member);
                imageUser.setOnClickListener(innerToUserIconClickListener);
            }
        }
    }

    private void setFailedIcon(ImageView imageFailed, MessageInfo message) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout for messages that did
        // not fail.
        if (message.getStatus() == SendMessageStatus.FAILED) {
            imageFailed.setTag(message);
            imageFailed.setOnClickListener(innerFailedIconClickListener);
            imageFailed.setVisibility(View.VISIBLE);

        } else {
            imageFailed.setVisibility(View.INVISIBLE);
        }
    }

    private void setReadFunctionButton(MemberEntity member, ImageView imageReadFunction, ImageView ReadFunctionBalloon, MessageInfo message, HashMap<String, Object> settings) {
        // The button shows only on the latest own message once it has been sent and while the
        // partner has not retired. settings must hold Boolean values for both keys, as the casts
        // unbox them.
        if (message.getStatus() == SendMessageStatus.FAILED
                || message.getStatus() == SendMessageStatus.SENDING
                || (boolean) settings.get(MessageDetailAdapter.IS_LAST_MY_MESSAGE_KEY) != true
                || member.basis.retired) {

            imageReadFunction.setVisibility(View.GONE);
            ReadFunctionBalloon.setVisibility(View.GONE);

        } else {
            imageReadFunction.setTag(message);
            imageReadFunction.setOnClickListener(innerReadFunctionClickListener);
            imageReadFunction.setVisibility(View.VISIBLE);

            // The balloon shows until the adapter reports it was already shown; when shown it
            // reacts to taps like the button.
            if ((boolean) settings.get(MessageDetailAdapter.HAS_SHOWN_ALREADY_READ_BALLOON_KEY) == true) {
                // already show balloon
                ReadFunctionBalloon.setVisibility(View.GONE);

            } else {
                // show balloon
                ReadFunctionBalloon.setTag(message);
                ReadFunctionBalloon.setOnClickListener(innerReadFunctionClickListener);
                ReadFunctionBalloon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setCommonDataForTextLayout(TextView textDate, TextView textMsg, MessageInfo message) {
        // A message still sending shows a placeholder string instead of its creation time.
        if (message.getStatus() == SendMessageStatus.SENDING) {
            textDate.setText(R.string.MessageDetailSendingMsg);

        } else {
            textDate.setText(message.getCreatedAt());
        }

        // set contents
        textMsg.setText(message.getContents());

        // Consumes the long click only when a listener exists; each bind installs a new listener
        // object in place of the old one.
        textMsg.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onMessageClickListener != null) {
                    onMessageClickListener.onMessageLongClick(textMsg);
                    return true;
                }
                return false;
            }
        });

        // Link taps are routed to onLinkMessageClick through a custom movement method, installed
        // before Linkify adds its spans.
        MutableLinkMovementMethod linkMovementMethod = new MutableLinkMovementMethod();
        linkMovementMethod.setOnUrlClickListener((v, url) -> {
            onMessageClickListener.onLinkMessageClick(url);
        });
        textMsg.setMovementMethod(linkMovementMethod);

        // Reads back the text just set, as input for the phone check.
        String contents = textMsg.getText().toString();

        // Text matching telPattern as a whole gets only phone spans with the tel: scheme, filtered
        // by Linkify's phone match filter; any other text gets all Linkify link types.
        if (telPattern.matcher(contents).matches()) {
            // 電話番号はタップした時に電話をかける画面がでるようにする
            Linkify.MatchFilter mf;
            // filter
            mf = Linkify.sPhoneNumberMatchFilter;
            Linkify.addLinks(textMsg, Patterns.PHONE, "tel:", mf, null);
        } else {
            Linkify.addLinks(textMsg, Linkify.ALL);
        }
    }

    private void setCommonDataForImageLayout( TextView textDate, LoadImageView imageContents, MessageInfo message) {
        if (message.getStatus() == SendMessageStatus.SENDING) {
            textDate.setText(R.string.MessageDetailSendingMsg);

        } else {
            textDate.setText(message.getCreatedAt());
        }

        // This keyed tag feeds both the stamp and the image click listeners.
        imageContents.setTag(imageContents.getId(), message);
        if (message.getMessageType() == SendMessageType.STAMP) {
            // Stamp contents are a drawable resource name resolved at runtime; getIdentifier
            // returns 0 when no such drawable exists.
            final int res = getResources().getIdentifier(message.getContents(), "drawable", getContext().getPackageName());
            imageContents.setImageResource(res);
            imageContents.setOnClickListener(innerStampClickListener);

        } else {
            // URI images are fitted whole inside the view, others are cropped to fill it.
            if(message.isUri()) {
                imageContents.setScaleType(ImageView.ScaleType.FIT_CENTER);

            }else {
                imageContents.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageContents.load(message.getPhotographPath());
            imageContents.setOnClickListener(innerImageClickListener);
        }
    }

    /**
     * Type codes: 1 partner image or stamp, 2 partner text, 3 own image or stamp, 4 own text, 5
     * mosaic, -1 any other message type. The mosaic check comes first, so an own mosaic message is
     * still 5.
     */
    private int getType(MessageInfo message) {
        if (message.isMosaic()) {
            return 5;
        }

        if (myUserId.equals(message.getUserId())) {
            switch (message.getMessageType()) {
                case TEXT:
                    return 4;

                case IMAGE:
                case STAMP:
                    return 3;

                default:
                    return -1;
            }

        } else {
            switch (message.getMessageType()) {
                case TEXT:
                    return 2;

                case IMAGE:
                case STAMP:
                    return 1;

                default:
                    return -1;
            }
        }
    }

    /**
     * Mirrors getType: non-mosaic own messages use the own layouts, and everything else, including
     * every mosaic message, goes to the partner builder.
     */
    private View createView(MessageInfo message) {
        return !message.isMosaic() && myUserId.equals(message.getUserId())
                ? createViewMyUserView(message)
                : createViewToUserView(message);
    }

    private View createViewMyUserView(MessageInfo message) {
        View view = null;

        // A message type outside these cases leaves view null and viewHolderTag unchanged.
        switch (message.getMessageType()) {
            case TEXT: {
                final TextMyUserHolder holder = new TextMyUserHolder();
                // Inflated without a parent; updateView attaches it to this view.
                view = inflater.inflate(R.layout.adapter_item_message_detail_text_myself, null, false);
                holder.textMsg = (TextView) view.findViewById(R.id.text_message);
                holder.textDate = (TextView) view.findViewById(R.id.text_date);
                holder.imageFailed = (ImageView) view.findViewById(R.id.image_failed);
                holder.imageReadFunction = (ImageView) view.findViewById(R.id.image_read_function);
                holder.ReadFunctionBalloon = (ImageView) view.findViewById(R.id.read_function_balloon);
                // Stored for setViewData, which casts it for type 4; the image branch below serves
                // type 3.
                viewHolderTag = holder;
                break;
            }
            case IMAGE:
            case STAMP: {
                final ImageMyUserHolder holder = new ImageMyUserHolder();
                view = inflater.inflate(R.layout.adapter_item_message_detail_image_myself, null, false);
                holder.textDate = (TextView) view.findViewById(R.id.text_date);
                holder.imageContents = (LoadImageView) view.findViewById(R.id.image);
                holder.imageFailed = (ImageView) view.findViewById(R.id.image_failed);
                holder.imageReadFunction = (ImageView) view.findViewById(R.id.image_read_function);
                holder.ReadFunctionBalloon = (ImageView) view.findViewById(R.id.read_function_balloon);
                viewHolderTag = holder;
                break;
            }
        }

        return view;
    }

    private View createViewToUserView(MessageInfo message) {
        // Mosaic is handled before the message type, so any mosaic message gets this layout.
        if (message.isMosaic()) {
            // create mosaic ViewHolder
            final MosaicHolder holder = new MosaicHolder();
            final View view = inflater.inflate(R.layout.adapter_item_message_detail_mosaic, null, false);
            holder.textDate = (TextView) view.findViewById(R.id.text_date);
            holder.imageUser = (LoadImageView) view.findViewById(R.id.image_user);
            holder.mosaic = (ImageView) view.findViewById(R.id.mosaic);
            holder.openMessageButton = (SinkTextButton) view.findViewById(R.id.open_message_button);
            viewHolderTag = holder;
            return view;
        }

        View view = null;

        // As in the own builder, an unlisted message type returns null without touching
        // viewHolderTag.
        switch (message.getMessageType()) {
            case TEXT: {
                final TextToUserHolder holder = new TextToUserHolder();
                view = inflater.inflate(R.layout.adapter_item_message_detail_text_partner, null, false);
                holder.imageUser = (LoadImageView) view.findViewById(R.id.image_user);
                holder.textMsg = (TextView) view.findViewById(R.id.text_message);
                holder.textDate = (TextView) view.findViewById(R.id.text_date);
                viewHolderTag = holder;
                break;
            }
            case IMAGE:
            case STAMP: {
                final ImageToUserHolder holder = new ImageToUserHolder();
                view = inflater.inflate(R.layout.adapter_item_message_detail_image_partner, null, false);
                holder.imageUser = (LoadImageView) view.findViewById(R.id.image_user);
                holder.textDate = (TextView) view.findViewById(R.id.text_date);
                holder.imageContents = (LoadImageView) view.findViewById(R.id.image);
                viewHolderTag = holder;
                break;
            }
        }

        return view;
    }

    /**
     * Holders bundle child views found once at inflation, so rebinding the same type skips
     * findViewById.
     */
    private static class TextToUserHolder {
        LoadImageView imageUser;
        TextView textDate;
        TextView textMsg;
    }

    private static class ImageToUserHolder {
        LoadImageView imageUser;
        TextView textDate;
        LoadImageView imageContents;
    }

    /**
     * Own-message holders add the failed icon, read button and balloon driven by setFailedIcon and
     * setReadFunctionButton.
     */
    private static class TextMyUserHolder {
        ImageView imageFailed;
        ImageView imageReadFunction;
        ImageView ReadFunctionBalloon;
        TextView textDate;
        TextView textMsg;
    }

    private static class ImageMyUserHolder {
        ImageView imageFailed;
        ImageView imageReadFunction;
        ImageView ReadFunctionBalloon;
        TextView textDate;
        LoadImageView imageContents;
    }

    /**
     * The mosaic holder has no message body, only avatar, date, mosaic image and open button.
     */
    private static class MosaicHolder {
        LoadImageView imageUser;
        TextView textDate;
        ImageView mosaic;
        SinkTextButton openMessageButton;
    }

    /**
     * True only when a MemberEntity was tagged before and both it and the new member have a main
     * photo with equal paths; any missing photo gives false, forcing a reload.
     */
    private boolean hasSameImagePath(LoadImageView imageView, MemberEntity member) {
        if (imageView.getTag(imageView.getId()) != null && imageView.getTag(imageView.getId()) instanceof MemberEntity) {
            MemberEntity before = (MemberEntity) imageView.getTag(imageView.getId());
            if(before.basis.getMainPhoto() != null && member.basis.getMainPhoto() != null) {
                return before.basis.getMainPhoto().path.equals(member.basis.getMainPhoto().path);
            }
        }
        return false;
    }
}
