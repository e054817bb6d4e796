/*
 * Loads a lazily created singleton from a bundled binary resource. openConfigStream copies the
 * resource into an IPW buffer, and getInstance passes those bytes to IBH.decodeXorVB1 with
 * argument 7, checks a 32-bit header value, skips four length-prefixed strings and keeps one
 * signed byte as eventLevel. Any failure is caught and printed, and the instance is created before
 * parsing starts, so callers always get a non-null object.
 */
package com.belsanex.cn.ganga.bwj.config;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;

public class GameConfig {
    /**
     * Cached after the first call even when loading failed, so the resource is read at most once
     * per process.
     */
    private static GameConfig instance;
    /**
     * Stays 0 if loading stops before this byte is read; UserManager.login maps 0 to false and any
     * other value to true.
     */
    public int eventLevel;
    
    public static GameConfig getInstance() {
        if(GameConfig.instance != null) {
            return GameConfig.instance;
        }

        try {
            GameConfig.instance = new GameConfig();
            // If openConfigStream returns null, toByteArray throws a NullPointerException that the
            // catch below absorbs.
            byte[] data = IBH.decodeXorVB1(GameConfig.openConfigStream().toByteArray(), 7);
            IPR reader = new IPR(data);
            // A mismatched header ends parsing through the generic Exception, leaving the instance
            // with its defaults.
            if(reader.readI32() != -1995896575) {
                throw new Exception();
            }
            else {
                // leading string fields are read and skipped
                reader.readUTF8AsStringWithLength(2);
                reader.readUTF8AsStringWithLength(2);
                reader.readUTF8AsStringWithLength(2);
                reader.readUTF8AsStringWithLength(2);
                // The byte is sign-extended into the int, so values run from -128 to 127.
                GameConfig.instance.eventLevel = reader.readI8();
                reader.readI8();
            }
        }
        catch(Throwable e) {
            // Only a stack trace is printed; the error is not rethrown and the half-filled
            // instance is still returned.
            new Exception("don't find the necessary configuration file").printStackTrace();
        }

        return GameConfig.instance;
    }

    /**
     * Copies the whole resource in 1024-byte chunks into an in-memory writer, and returns null on
     * any read failure after trying to close the stream.
     */
    private static IPW openConfigStream() {
        InputStream stream = null;
        IPW writer;
        try {
            // getResourceAsStream returns null for a missing resource; the read below then throws
            // and the catch returns null.
            stream = GameConfig.class.getResourceAsStream(IR.Base() + new String(ConfigNames.resourceFileName));
            writer = new IPW();
            byte[] buffer = new byte[1024];
            while(true) {
                int read = stream.read(buffer, 0, buffer.length);
                if(read < 0) {
                    break;
                }

                writer.write(buffer, 0, read);
            }

            if(stream == null) {
                return writer;
            }
        }
        catch(Throwable e) {
            if(stream != null) {
                try {
                    stream.close();
                }
                catch(Throwable closeError) {
                }
            }

            return null;
        }

        // Close errors are ignored, and the data already buffered is returned either way.
        try {
            stream.close();
        }
        catch(Throwable e) {
            return writer;
        }

        return writer;
    }
}
