/* Stand-in for the metadata repository's storage: the JSON document stubs/repository.json, read
   once. Each stand-in reads its own section; saves go into the same in-memory document. */
package com.ralnoro.services.information;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;

public final class RepositoryData {
    private static JSONObject document;

    private RepositoryData() {
    }

    /** The whole repository document, loaded on the first call. */
    public static synchronized JSONObject get() {
        if (document == null) {
            try (InputStream in = RepositoryData.class.getResourceAsStream("/stubs/repository.json")) {
                if (in == null) {
                    throw new IllegalStateException("stubs/repository.json is not on the class path");
                }
                document = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return document;
    }
}
