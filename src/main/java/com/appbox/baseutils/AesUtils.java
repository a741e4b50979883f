/*
 * init hashes the context's package name with SHA-256 and keeps the first 16 bytes as the AES key
 * of the single instance. The key stays null until init runs, and init is synchronized.
 */
package com.appbox.baseutils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/**
 * AES key holder; the 128-bit key is derived from the app's package name.
 */
public class AesUtils {

    private static final AesUtils INSTANCE = new AesUtils();

    private SecretKeySpec key;

    public static AesUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            // Arrays.copyOf cuts the 32-byte digest down to 16 bytes, which gives a 128-bit key.
            key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is turned into an unchecked
            // exception rather than declared.
            throw new IllegalStateException(e);
        }
    }
}
