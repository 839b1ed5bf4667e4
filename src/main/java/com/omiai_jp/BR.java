package com.omiai_jp;

/**
 * Ids of the data-binding variables, in the alphabetical order the data-binding compiler gives
 * them. The hand-written bindings compare these in setVariable and pass them to
 * notifyPropertyChanged.
 */
public class BR {
  public static final int _all = 0;

  public static final int actionType = 1;

  public static final int agreedAcceptRule = 2;

  public static final int countryName = 3;

  public static final int data = 4;

  public static final int domainSuggest = 5;

  public static final int hasInput = 6;

  public static final int isApproveSendAuthenticationCode = 7;

  public static final int isApproveSendPhoneNumber = 8;

  public static final int isDisplayed = 9;

  public static final int isForced = 10;

  public static final int isRequestingFacebookAuth = 11;

  public static final int isRequestingSmsAuth = 12;

  public static final int isShowOption = 13;

  public static final int isValidLoginButton = 14;

  public static final int itemView = 16;

  public static final int keyboardState = 17;

  public static final int member = 18;

  public static final int phoneNumber = 19;

  public static final int phoneNumberMaxLength = 20;

  public static final int placeholder = 21;

  public static final int screenState = 22;

  public static final int textCount = 23;

  public static final int viewModel = 24;
}
