/*
 * Writes one file for AsyncFileSaver on a worker thread, then posts the outcome to the main
 * thread. The callback is looked up in the owner's pendingSaves when the outcome is delivered, so
 * a save that was cancelled before then still writes its file but notifies no one.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Task that preserves the {@link Runnable} contract, and offers an easy holder of file saving data.
 */
class FileSaveTask implements Runnable {

    final AsyncFileSaver owner;
    private final byte[] data;
    private final String fileName;

    public FileSaveTask(AsyncFileSaver owner, String fileName, byte[] data) {
        this.owner = owner;
        this.fileName = fileName;
        this.data = data;
    }

    @Override
    public void run() {
        // On success no error is set, so a null getError means the file was written.
        final SaveResult result = new SaveResult();
        try {
            writeFile(fileName, data);
        } catch (IOException e) {
            result.setError(e);
        }
        owner.mainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The task itself is the map key, and removing the entry before notifying means
                // the callback fires at most once.
                if (owner.pendingSaves.containsKey(FileSaveTask.this)) {
                    SaveCallback callback = owner.pendingSaves.remove(FileSaveTask.this);
                    callback.onSaved(result);
                }
            }
        });
    }

    private void writeFile(String fileName, byte[] data) throws IOException {
        // MODE_PRIVATE replaces any existing file of that name in internal storage and keeps it
        // readable only by this app.
        FileOutputStream fOs = owner.context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            fOs.write(data);
        } finally {
            fOs.close();
        }
    }

}
