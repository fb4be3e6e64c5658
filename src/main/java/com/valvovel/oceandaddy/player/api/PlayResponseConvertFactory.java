package com.valvovel.oceandaddy.player.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvovel.oceandaddy.player.domain.ErrorCodeStatus;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the player's answers: the {code, msg, data} envelope is parsed with Gson, and an answer
 * whose code is not success fails the call with its msg, so observers get it in their error
 * consumer instead of an empty data. Request bodies are left to the Gson factory after it.
 */
public class PlayResponseConvertFactory extends Converter.Factory {
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static PlayResponseConvertFactory create() {
        return new PlayResponseConvertFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    JsonElement json = new JsonParser().parse(body.charStream());
                    if (json.isJsonObject()) {
                        JsonObject o = json.getAsJsonObject();
                        if (o.has("code") && o.get("code").getAsInt() != ErrorCodeStatus.SUCCESS.code()) {
                            throw new IOException(o.has("msg") && !o.get("msg").isJsonNull() ? o.get("msg").getAsString() : "code " + o.get("code"));
                        }
                    }
                    return gson.fromJson(json, type);
                } finally {
                    body.close();
                }
            }
        };
    }
}
