/*
 * Binds a RadioGroup root that holds private and publish radio buttons, and checks that both
 * buttons exist before building the holder. The group is exposed twice, as the private root and as
 * profilePublishRadioGroup, and both are the same object.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.omiai_jp.R;

/**
 * 公開・非公開選択ボタン
 */
public final class PublicationProfileRadioBinding {

  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton profilePrivate;

  @NonNull
  public final RadioButton profilePublish;

  @NonNull
  public final RadioGroup profilePublishRadioGroup;

  private PublicationProfileRadioBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton profilePrivate, @NonNull RadioButton profilePublish,
      @NonNull RadioGroup profilePublishRadioGroup) {
    this.rootView = rootView;
    this.profilePrivate = profilePrivate;
    this.profilePublish = profilePublish;
    this.profilePublishRadioGroup = profilePublishRadioGroup;
  }

  @NonNull
  public static PublicationProfileRadioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Buttons are looked up in the order private, then publish; the first missing one is the id
      // named in the exception.
      id = R.id.profile_private;
      RadioButton profilePrivate = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivate == null) {
        break missingId;
      }

      id = R.id.profile_publish;
      RadioButton profilePublish = ViewBindings.findChildViewById(rootView, id);
      if (profilePublish == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is the group, so a root of another type fails
      // here with ClassCastException.
      RadioGroup profilePublishRadioGroup = (RadioGroup) rootView;

      return new PublicationProfileRadioBinding((RadioGroup) rootView, profilePrivate,
          profilePublish, profilePublishRadioGroup);
    }
    // Reached only through a break, when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
