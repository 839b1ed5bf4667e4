/*
 * Builds one form map from a MemberInfo and posts it to setting/profile_finish, encrypted or not
 * as the caller chooses. request reads each profile getter into params, using putValue for single
 * values and putList for lists, then hands the map to the shared HTTP client. On success the
 * listener gets this provider, on failure it gets the ApiError, and a null listener is allowed.
 * The provider holds no state but the client, so one instance can send again.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;
import java.util.List;

/**
 * プロフィール詳細 更新Provider
 * Sends the edited profile of setting/profile_index back. The names are those of the profile
 * JSON; a list is sent as "name[0]", "name[1]"..., and empty values are left out. Input errors come
 * back as SettingProfileFinishInvalid with validationErrors per name.
 */
public class EditProfileDetailFinishProvider {
    /**
     * The client is read once, when the provider is constructed; a client set in the settings
     * later is not picked up by this instance.
     */
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    public void request(boolean encrypt, MemberInfo info, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        putValue(params, "nickname", info.getNickname());
        putValue(params, "country", info.getCountry());
        putValue(params, "area", info.getCountryArea());
        // city is a CityInfo, so only its code is sent. A null city sends no city key at all, and
        // a city whose code is null or empty is dropped by putValue.
        if (info.getCity() != null) {
            putValue(params, "city", info.getCity().getCode());
        }
        putValue(params, "height", info.getHeight());
        putValue(params, "form", info.getForm());
        putValue(params, "blood_type", info.getBloodType());
        putValue(params, "hometown", info.getHometown());
        putValue(params, "hometown_area", info.getHometownArea());
        putValue(params, "nationality", info.getNationality());
        putValue(params, "major_nationality", info.getMajorNationality());
        putList(params, "language", info.getLanguage());
        putValue(params, "school_education", info.getSchoolEducation());
        putValue(params, "school_education_text", info.getSchoolEducationText());
        putValue(params, "occupation", info.getOccupation());
        putValue(params, "annual_income", info.getAnnualIncome());
        putList(params, "holidays", info.getHolidays());
        putList(params, "charm_points", info.getCharmPoints());
        putValue(params, "tobacco", info.getTobacco());
        putValue(params, "alcohol", info.getAlcohol());
        putList(params, "tastes", info.getTastes());
        putList(params, "sociality", info.getSociality());
        putList(params, "character_and_types", info.getCharacterAndTypes());
        putValue(params, "child_flag", info.getChildFlag());
        putValue(params, "inmate", info.getInmate());
        putValue(params, "marital_history", info.getMaritalHistory());
        putValue(params, "sibling", info.getSibling());
        putValue(params, "relocate", info.getRelocate());
        putValue(params, "hope_to_meet", info.getHopeToMeet());
        putValue(params, "double_date", info.getDoubleDate());
        putValue(params, "primary_condition", info.getPrimaryCondition());
        putValue(params, "cost_of_firstdate", info.getCostOfFirstdate());

        // The body of the answer is not read; success only hands this provider back to the
        // listener.
        httpClientIf.requestPostWithOptionalEnc(encrypt, "setting/profile_finish", params, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (listener != null)
                    listener.onResponse(EditProfileDetailFinishProvider.this);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    private static void putValue(HashMap<String, String> params, String name, String value) {
        // Null and the empty string both leave the name out, so the server sees no key rather than
        // an empty one; text of only spaces is still sent.
        if (value != null && !value.isEmpty()) {
            params.put(name, value);
        }
    }

    private static void putList(HashMap<String, String> params, String name, List<String> values) {
        if (values == null) {
            return;
        }
        // For holidays ["sat", "sun"] this adds holidays[0]=sat and holidays[1]=sun; an empty list
        // adds nothing, so the name is absent. Each element is put as given, without the empty
        // check of putValue.
        for (int i = 0; i < values.size(); i++) {
            params.put(name + "[" + i + "]", values.get(i));
        }
    }

    public interface ResponseListener {
        void onResponse(EditProfileDetailFinishProvider provider);
        void onErrorResponse(ApiError error);
    }
}
