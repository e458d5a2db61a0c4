/*
 * Base for the loader that supplies the ISdk, with a holder-based singleton that always builds a
 * DexSdkLoader. Its copy helper writes a named asset from LIB_DIR into a destination directory
 * only when the on-disk file's digest, from computeMd5 and toHex, differs from the value stored
 * for that name in the assets' list properties file. closeQuietly and computeMd5 swallow I/O
 * failures, so callers see only a boolean or null.
 */
package cn.uc.gamesdk.loader;

import android.app.Application;
import android.content.res.AssetManager;

import cn.uc.gamesdk.ISdk;
import cn.uc.gamesdk.log.LogDispatcher;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Properties;

/**
 * 装载器基类
 */
public abstract class SdkLoader {

    /** 装载器实例 **/
    public static final SdkLoader getInstance() {
        // The first call initializes InstanceHolder and with it the DexSdkLoader.
        return InstanceHolder.INSTANCE;
    }

    private static final String TAG = SdkLoader.class.getSimpleName();

    /**
     * Properties file in the assets' LIB_DIR mapping each file name to its expected hex digest,
     * compared case-sensitively with toHex output, which is lowercase.
     */
    private static final String LIST_FILE_NAME = "list";
    protected static final String LIB_DIR = "" + File.separator + "lib";

    protected static final String ROOT_DIR = "";

    protected static final String SUFFIX = "";

    protected static final boolean DEBUG = false;

    /**
     * 装载器实例持有类型
     *
     */
    private static final class InstanceHolder {
        public static final SdkLoader INSTANCE = new DexSdkLoader();
    }

    protected SdkLoader() {
    }

    /**
     * 获取子类负责构造的Sdk替身
     *
     * @param application {@link Application}
     * @return {@link ISdk}
     */
    public abstract ISdk createSdk(Application application);

    /**
     * 复制Assets资源
     *
     * @param src 资源源文件夹
     * @param dst 输出文件夹
     * @param fileName 文件名
     * @return true 文件已是最新或复制成功，否则失败
     */
    protected final boolean copyAssetIfChanged(AssetManager am, String src, String dst,
                                               String fileName) {
        // The early returns below report their outcome directly; bRet turns true only after a full
        // copy.
        boolean bRet = false;

        Properties properties = new Properties();

        // list文件，保存有源文件的MD5码
        InputStream listIS = null;
        FileOutputStream os = null;
        String listFileName = LIB_DIR + File.separator + LIST_FILE_NAME;
        try {
            // A missing or unreadable list file returns false, so nothing is copied without an
            // expected digest.
            listIS = am.open(listFileName);
            properties.load(listIS);
        } catch (IOException e) {
            LogDispatcher.getInstance().e(TAG, "release", "list文件读取失败",
                    e, 2);
            return false;
        } finally {
            closeQuietly(listIS);
        }

        String source_md5 = properties.getProperty(fileName);
        // A name absent from the list, or listed with an empty value, is not copied.
        if ((source_md5 == null) || ("".equals(source_md5))) {
            return false;
        }

        // copy真正需要的文件
        String dstFileName = dst + File.separator + fileName;
        File saveFile = new File(dstFileName);
        String save_md5 = null;

        // 文件已经存在
        if (saveFile.exists()) {
            // computeMd5 gives null on any failure, which fails the comparison and forces a
            // re-copy; a matching digest returns true with no write.
            save_md5 = computeMd5(saveFile);
            // 检查当前是否是最新的版本，如果需要则覆盖
            if ((save_md5 != null) && (save_md5.equals(source_md5))) {
                return true;
            } else {
                // The delete result is ignored; the stream below opens with append false, so an
                // undeleted file is truncated anyway.
                saveFile.delete();// 删除,重新生产
            }
        }

        // 文件不存在
        final File dstDir = new File(dst);
        if (!dstDir.exists()) {
            dstDir.mkdirs();
        }

        // The asset is read from LIB_DIR plus the file name.
        String srcFullFileName = LIB_DIR + File.separator + fileName;
        try {
            InputStream is = null;
            try {
                is = am.open(srcFullFileName);
                os = new FileOutputStream(dstFileName, false);
                int size;
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, ending the loop; a 2500-byte asset is written
                // as chunks of 1024, 1024 and 452.
                while ((size = is.read(buffer)) > 0) {
                    os.write(buffer, 0, size);
                }

                bRet = true;

            } finally {
                // Both streams close even when open, read or write throws; that IOException then
                // reaches the outer catch and bRet stays false.
                closeQuietly(os);
                closeQuietly(is);
            }
        } catch (IOException e) {
            LogDispatcher.getInstance().e(TAG, "release", "", e, 2);
        }
        return bRet;
    }

    /**
     * 关闭{@link Closeable}，忽略异常
     *
     * @param closeable 可关闭对象
     */
    private final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Close failures are printed and never rethrown.
                e.printStackTrace();
            }
        }
    }

    /**
     * 计算文件md5码，失败时返回null
     */
    private final String computeMd5(File file) {
        String md5 = null;
        // A missing path or a directory yields null.
        if (file.isFile()) {
            int len;
            byte[] buffer = new byte[1024];
            FileInputStream fis = null;
            MessageDigest md;
            try {
                // Any exception here, including an unavailable digest algorithm, leaves md5 null.
                md = MessageDigest.getInstance(SUFFIX);
                fis = new FileInputStream(file);
                while ((len = fis.read(buffer, 0, 1024)) != -1) {
                    md.update(buffer, 0, len);
                }

                md5 = toHex(md.digest());
            } catch (Exception e1) {
                // 计算失败时返回null
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return md5;
    }

    /**
     * 将二进制数据转成十六进制数据
     *
     * @param bytes 二进制数据
     * @return 十六进制字符串数据
     */
    private final String toHex(byte[] bytes) {
        final char[] hexDigits = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };

        final int j = bytes.length;
        // Two characters per byte, so a 16-byte digest becomes 32 characters.
        final char str[] = new char[j * 2];
        for (int i = 0; i < j; i += 1) {
            final byte byte0 = bytes[i];
            // Shift binds tighter than &, and the mask clears the sign bits a negative byte keeps
            // after widening: 0xA5 widens to 0xFFFFFFA5, shifts to 0x0FFFFFFA and masks to 0xA,
            // giving 'a', and the low nibble 5 completes "a5".
            str[i * 2] = hexDigits[byte0 >>> 4 & 0x0f];
            str[i * 2 + 1] = hexDigits[byte0 & 0x0f];
        }

        return new String(str);
    }
}
