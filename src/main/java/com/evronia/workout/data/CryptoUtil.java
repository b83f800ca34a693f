package com.evronia.workout.data;

/**
 * The bundled workout data ships as plain JSON, which JsonDataParser takes first; content that is
 * not JSON is handed back as it is given and stays undecoded.
 */
public class CryptoUtil
{
    /**
     * key is not read. The content comes back unchanged, null included.
     */
    public static String encrypt(String key, String content)
    {
        return content;
    }
}
