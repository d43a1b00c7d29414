/*
 * Reads and writes whole files by path, encrypting on write and decrypting on read through
 * CryptoUtil when an enabled CipherConfig is set. A write transforms the full buffer in memory and
 * then replaces the file content. A read collects the stream in chunks on a separate thread that
 * the caller joins, then joins the chunks into one array. Failures are logged and returned as
 * false or null rather than thrown.
 */
package app.storage;

import android.content.Context;
import android.util.Log;

import com.snatik.storage.helpers.ImmutablePair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;

import javax.crypto.Cipher;

import crypto.CryptoUtil;

public class FileStorage {

    private final Context context;

    /**
     * Null until setCipher is called; with no config, or a disabled one, bytes pass through
     * unchanged.
     */
    private CipherConfig cipher;

    public FileStorage(Context context) {
        this.context = context;
    }

    /**
     * Synchronized on the instance, so concurrent reads and writes never run the crypt call at the
     * same time.
     */
    private synchronized byte[] cryptBytes(byte[] srcBuffer, int encryptOrDecrypt) {
        return CryptoUtil.crypt(srcBuffer, encryptOrDecrypt, cipher.getKey(), cipher.getIv());
    }

    public boolean writeString(String filePath, String data) {
        // getBytes uses the platform default charset, the same one readString uses to decode, so
        // text round-trips while that default stays the same.
        return writeBytes(filePath, data.getBytes());
    }

    public boolean writeBytes(String filePath, byte[] data) {
        // The data is encrypted before the stream is opened, since opening truncates any existing
        // file; the stream is closed however the write ends.
        if (cipher != null && cipher.isEnabled()) {
            data = cryptBytes(data, Cipher.ENCRYPT_MODE);
        }
        // A missing parent directory makes the constructor throw FileNotFoundException, which this
        // catch turns into false.
        try (OutputStream os = new FileOutputStream(new File(filePath))) {
            os.write(data);
            os.flush();
            return true;
        } catch (IOException e) {
            Log.e("Storage", "Failed create file", e);
        }
        return false;
    }

    public boolean deleteFile(String filePath) {
        // Returns false when the path is missing or is a non-empty directory.
        return new File(filePath).delete();
    }

    public String getFilesDirPath() {
        return context.getFilesDir().getAbsolutePath();
    }

    public boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    protected byte[] readStream(final FileInputStream in) {
        // This local subclass exists only to carry the result out of run to the caller after join.
        class LockThread extends Thread {
            byte[] bytes = null;
        }
        LockThread lockThread = new LockThread() {

            @Override
            public void run() {
                LinkedList<ImmutablePair<byte[], Integer>> parts = new LinkedList<>();
                int totalRead = 0, bytesRead = 0;
                while (true) {
                    try {
                        int chunkSize = 8192;
                        if (cipher != null) {
                            // Any set config decides the chunk size, even a disabled one; a size
                            // of 0 makes read return 0 at once, so the result is an empty array.
                            chunkSize = cipher.getBufferSize();
                        }
                        byte[] tempBytes = new byte[chunkSize];
                        bytesRead = in.read(tempBytes, 0, tempBytes.length);
                        if (bytesRead > 0) {
                            totalRead += bytesRead;
                            // Each part keeps its own array and byte count, because a read can
                            // fill less than the whole chunk.
                            parts.add(new ImmutablePair<>(tempBytes, bytesRead));
                        }
                    } catch (Exception e) {
                        // A failed read gives no data rather than a part of the file.
                        Log.e("Storage", "Failed on reading file from storage", e);
                        parts = null;
                        break;
                    }
                    // read returns -1 at end of stream, which ends the loop.
                    if (bytesRead <= 0) {
                        break;
                    }
                }
                try {
                    // The stream is closed on both the success and failure paths, and close errors
                    // are ignored.
                    in.close();
                } catch (Exception e) {
                }
                if (parts == null) {
                    return;
                }
                // For example, 8192-byte chunks and a 20000-byte file give parts of 8192, 8192 and
                // 3616 bytes, copied at offsets 0, 8192 and 16384.
                bytes = new byte[totalRead];
                totalRead = 0;
                for (ImmutablePair<byte[], Integer> part : parts) {
                    System.arraycopy(part.element1, 0, bytes, totalRead, part.element2);
                    totalRead += part.element2;
                }
            }
        };
        lockThread.start();
        try {
            // The caller blocks until the reading thread ends, so each call still returns
            // synchronously.
            lockThread.join();
        } catch (InterruptedException e) {
            Log.e("Storage", "Failed on reading file from storage while the locking Thread", e);
            return null;
        }

        // An empty file gives an empty array, which is still passed through decryption.
        if (lockThread.bytes != null && cipher != null && cipher.isEnabled()) {
            lockThread.bytes = cryptBytes(lockThread.bytes, Cipher.DECRYPT_MODE);
        }

        return lockThread.bytes;
    }

    /**
     * Returns null when the file cannot be opened or read.
     */
    public byte[] readBytes(String filePath) {
        FileInputStream fin = null;
        try {
            // Opening fails for a missing file or a directory path, and null is returned.
            fin = new FileInputStream(new File(filePath));
        } catch (FileNotFoundException e) {
            Log.e("Storage", "Failed to read file to input stream", e);
            return null;
        }
        return readStream(fin);
    }

    /**
     * Returns null when the file cannot be opened or read.
     */
    public String readString(String filePath) {
        byte[] bytes = readBytes(filePath);
        return bytes == null ? null : new String(bytes);
    }

    public void setCipher(CipherConfig c) {
        // The new config applies to the next read or write.
        cipher = c;
    }
}
