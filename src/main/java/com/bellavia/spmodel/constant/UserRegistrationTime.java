package com.bellavia.spmodel.constant;

/**
 * How long ago a member registered: within 24 hours, within a week, or a week or more ago.
 */
public enum UserRegistrationTime {
    REGISTRATION_WITHIN_24_HOURS,
    REGISTRATION_WITHIN_1_WEEK,
    REGISTRATION_1_WEEK_LATER
}
