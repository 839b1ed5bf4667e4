package com.bellavia.android.matching.osinterface;

import com.bellavia.android.matching.util.GsonBuildUtils;
import com.bellavia.spmodel.osinterface.JsonParserInterface;

/**
 * JSON文字列をクラスへ変換する（Gson）
 */
public class JsonParser implements JsonParserInterface {

    /**
     * Throws JsonSyntaxException when the text is not valid JSON for the class.
     */
    @Override
    public <Result> Result convertClassFromString(String str, Class<Result> clazz) {
        return GsonBuildUtils.create().fromJson(str, clazz);
    }
}
