/*
 * Supplies the key material and its numeric id used for request encryption. The single instance is
 * built at class load and decodes one of two embedded blobs, chosen by ParamsSwitch at that
 * moment. Later changes to the switch do not reload the key.
 */
package cn.uc.gamesdk.network.security;

import cn.uc.gamesdk.util.CodecUtil;
import cn.uc.gamesdk.util.CompressUtil;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.network.params.ParamsSwitch;

/**
 * 密钥提供者
 * 
 */
public class KeyProvider {
    private static final String primaryBlob = "H4sIAAAAAAAAAAXB3Q6CIBgA0AfywtGM5YUXn4JNsJLIpt1JFEkL1++3tR6+c8hvVSIy1Qs5HarL57gGxfNcAdMIqEHkIH3oUnY1idvvZo3pXKrqptW3aaOClY8hwfMS34bQbfz19l4LxybKxufpxRI7VhgT561uIxoKPowymg9pGS8KQA6gsuwPUetwNIIAAAA=";
    private static final String secondaryBlob =  "H4sIAAAAAAAAAAXB0Q6CIBQA0E9q2Wj24MO9IirOklEmvIkPKtbMHFJbH985+1/JvKdC8WLW+bB1ZxAJogAqPXgJHKHI76ztGb6H7WvjTcqmcrUhmnTjZC9pbV121e2NZ+qzKo9BoY/jhM2C5YvqihwCM5c9EW5ZjA3F43kK3U6vMfgEQETRH6v6l4qCAAAA";
    private static final String TAG = KeyProvider.class.getSimpleName();

	private static KeyProvider INSTANCE = new KeyProvider();

	public final static KeyProvider getInstance() {
		return INSTANCE;
	}

	private int keyId;
	private byte[] key;

	private KeyProvider() {
        this.loadKey();
	}

    private void loadKey() {
        String blob = selectBlob();
        try {
			// Base64-decodes the blob, decompresses it and splits the text on '|'. Exactly two
			// parts are expected: an integer id, then a Base64 key. Any other count, or a decoding
			// or parse failure, leaves keyId 0 and key null.
			String[] splitSource = new String(CompressUtil.decompress(CodecUtil.decodeBase64(blob))).split("\\|");

			if (2 == splitSource.length) {
				this.keyId = Integer.parseInt(splitSource[0]);
				this.key = CodecUtil.decodeBase64(splitSource[1].getBytes());
			}
        } catch (Exception e) {
			Logger.warn(TAG, "load", "load key exception", e);
		}
    }

    private String selectBlob() {
        return ParamsSwitch.switcher.isEnabled()
                ? secondaryBlob
                : primaryBlob;
    }
    public int getKeyId() {
        return this.keyId;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getKey() {
        return this.key;
    }
}
