/*
 * Resolves hostnames through an HTTP DNS service and caches the answers in SharedPreferences. For
 * a hostname, getInetAddress returns the stored addresses when an entry exists and the shared
 * "update_time" stamp is within TTL. Otherwise it starts a background preLoad refresh and answers
 * from the system resolver in the meantime. init must run before the other methods, because it
 * creates both the preferences and the OkHttp client they use.
 */
package com.evbetor.thirdparty.httpdns;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Patterns;

import io.reactivex.CompletableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.functions.Functions;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public enum DnsCache {

    CACHE;

    public static final String DNS_CACHE = "dns";

    /**
     * Ten minutes in milliseconds (600000).
     */
    private static final long TTL = 10 * 60 * 1000;

    private Map<String, InetAddress> mDns = new HashMap<>();
    private SharedPreferences mPreferences;
    private OkHttpClient client;

    // Asks the HTTP DNS service for the host's addresses; empty when the request fails.
    private String getHttpDns(String httpDns) throws IOException {
        // The service host can be overridden by the "reader.httpdns.host" system property, and the
        // hostname is sent as the dn query parameter.
        String url = String.format("http://%s/d?dn=%s", System.getProperty("reader.httpdns.host", "119.29.29.29"), httpDns);
        Request request = new Request.Builder()
                .method("GET", null)
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            // The raw body is stored as-is, and getInetAddress later splits it on ';' into dotted
            // addresses.
            return response.body().string();
        }
        return "";
    }

    private byte[] resolveIp(String ipAddress) {
        String[] ipStr = ipAddress.split("\\.");
        byte[] ipArray = new byte[4];
        for (int i = 0; i < ipStr.length; i++) {
            ipArray[i] = (byte) Integer.parseInt(ipStr[i]);
        }
        return ipArray;
    }

    private boolean ttlEnd() {
        // A missing stamp defaults to 0, so the cache counts as expired until "update_time" is
        // stored.
        long time = mPreferences.getLong("update_time", 0);
        return System.currentTimeMillis() - time > TTL;

    }

    public final List<InetAddress> getInetAddress(String httpDns) throws UnknownHostException {
        // Null and literal IP addresses skip the cache and go straight to getAllByName below.
        if (httpDns != null && !httpDns.matches(Patterns.IP_ADDRESS.pattern())) {
            List<InetAddress> inetAddresses = new ArrayList<>();
            String info = mPreferences.getString(httpDns, "");
            if (!info.equals("") && !ttlEnd()) {
                String[] ipArray = info.split(";");
                for (String ip : ipArray) {
                    inetAddresses.add(InetAddress.getByAddress(resolveIp(ip)));
                }
                return inetAddresses;
            } else {
                // The refresh is asynchronous, so this call still returns the system resolver's
                // answer; only later calls can see the new entry.
                preLoad(httpDns);
            }
        }

        return Arrays.asList(InetAddress.getAllByName(httpDns));
    }

    public final void init(Context context) {
        mPreferences = context.getSharedPreferences("dns", Context.MODE_PRIVATE);
        client = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.NONE))
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    public final void preLoad(final String host) {
        io.reactivex.Completable.create((CompletableOnSubscribe) emitter -> {
            String dns = getHttpDns(host);
            // An empty body, which is what a failed request returns, leaves the previous entry in
            // place.
            if (!TextUtils.isEmpty(dns)) {
                mPreferences.edit().putString(host, dns).apply();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).onErrorComplete(Functions.alwaysTrue()).subscribe();
    }

}
