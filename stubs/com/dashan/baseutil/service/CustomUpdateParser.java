/* Stand-in for the baseutil library's update parser: reads the server's release JSON into an UpdateEntity. */
package com.dashan.baseutil.service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public class CustomUpdateParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) {
        JsonObject release = JsonParser.parseString(json).getAsJsonObject();
        return new UpdateEntity(release.get("versionCode").getAsInt(), release.get("versionName").getAsString(),
                release.get("content").getAsString(), release.get("url").getAsString());
    }
}
