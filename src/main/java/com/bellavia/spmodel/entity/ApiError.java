package com.bellavia.spmodel.entity;

import com.bellavia.spmodel.serverexception.ErrorCodeInterface;
import com.bellavia.spmodel.serverexception.ErrorTypeInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The inner object of the server's error envelope {"error": {...}}, parsed by Gson, or made by the
 * client for a failed request. message holds the lines shown in dialogs; validationErrors
 * ("validation_errors") maps an input field name to its message.
 */
public class ApiError implements Serializable {

    public String type;
    public int code;
    public List<String> message;
    @SerializedName("validation_errors")
    public Map<String, String> validationErrors;

    /**
     * True when the type string is the one of the given type.
     */
    public boolean is(ErrorTypeInterface errorType) {
        return errorType != null && StringUtils.equals(type, errorType.getType());
    }

    /**
     * True when both the type string and the code are those given.
     */
    public boolean matches(ErrorTypeInterface errorType, ErrorCodeInterface errorCode) {
        return is(errorType) && errorCode != null && code == errorCode.getCode();
    }

    /**
     * The message lines joined by line breaks; empty when there is none.
     */
    public String getMessage() {
        if (message == null) {
            return "";
        }
        return StringUtils.join(message, "\n");
    }

    @Override
    public String toString() {
        return "ApiError{type=" + type + ", code=" + code + ", message=" + message
                + ", validationErrors=" + validationErrors + "}";
    }
}
