/*
 * Stores fetched campaign payloads as files in a private app directory chosen per request, so each
 * base URL, campaign and content unit pairing gets its own queue. put writes one file per payload,
 * and pop reads and deletes the newest. Every method lists files through listStorage, so a
 * directory that is missing or cannot be read acts like an empty cache.
 */
package com.altetra.android.display;

import static com.altetra.android.display.LogUtils.LOGW;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class AdCache {

    private static final String TAG = LogUtils.makeLogTag(AdCache.class);

    private final File mCacheDir;

    public AdCache(Context context, AdRequest request) {
        super();
        mCacheDir = context.getDir(getCacheKey(request), Context.MODE_PRIVATE);
    }

    /**
     * Masks the hash to its unsigned 32-bit value and writes it in base 36, so the directory name
     * never has a minus sign. A hash of -1 becomes 4294967295, which is written as "1z141z3". Null
     * ids count as empty strings.
     */
    private String getCacheKey(AdRequest request) {
        String key = request.getBaseUrl() + "?camp=" + StringUtils.nullToEmpty(request.getCampaignId())
                + "&cu=" + StringUtils.nullToEmpty(request.getContentUnitId());
        return Long.toString(((long) key.hashCode()) & 0xFFFFFFFFL, 36);
    }

    /**
     * Returns campaign data and removes it from storage
     *
     * @return the campaign data or <code>null</code> if internal storage is
     *         empty
     */
    public String pop() {
        String campaignData = null;
        List<File> files = listStorage();

        if (!files.isEmpty()) {
            // The comparator puts the most recently modified file first.
            Collections.sort(files, new LastModifiedComparator(this));
            File file = files.get(0);
            try {
                campaignData = StringUtils.getString(new FileInputStream(file));
            } catch (IOException e) {
                LOGW(TAG, e.getMessage(), e);
            }
            // The file is deleted even when reading failed, and then null is returned, so an
            // unreadable entry is dropped and not retried.
            file.delete();
        }
        return campaignData;
    }

    public boolean isEmpty() {
        return listStorage().isEmpty();
    }

    /**
     * Clears internal storage
     *
     * @return number of files removed
     */
    public int clear() {
        List<File> files = listStorage();
        for (File file : files) {
            file.delete();
        }

        // Counts the listed files, whether or not each delete succeeded.
        return files.size();
    }

    private List<File> listStorage() {
        File[] files = mCacheDir.listFiles();
        return files != null ? Arrays.asList(files) : Collections.<File> emptyList();
    }

    /**
     * Saves campaign data to internal storage
     *
     * @param data
     *            campaign data
     * @throws IOException
     */
    void put(String data) throws IOException {
        try {
            writeToFile(data, new File(mCacheDir, generateName()));
        } catch (FileNotFoundException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Encodes with the platform default charset. The stream is flushed and closed even when write
     * throws.
     */
    void writeToFile(String data, File targetFile) throws IOException {
        FileOutputStream fout = new FileOutputStream(targetFile);
        try {
            fout.write(data.getBytes());
        } finally {
            fout.flush();
            fout.close();
        }
    }

    protected String generateName() {
        return mCacheDir.getName() + "_" + System.currentTimeMillis();
    }
}
