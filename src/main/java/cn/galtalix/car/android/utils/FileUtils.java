/*
 * Measures and empties cache folders by plain recursion over java.io.File. formatSize turns a byte
 * count from getFolderSize into a label with 1024-based units.
 */
package cn.galtalix.car.android.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存目录的大小与清理
 */
public class FileUtils {

    /** 目录（含子目录）里文件的总字节数，目录为 null 或不存在时为 0 */
    public static long getFolderSize(File folder) {
        if (folder == null || !folder.exists()) {
            return 0;
        }
        if (folder.isFile()) {
            return folder.length();
        }
        long size = 0;
        File[] files = folder.listFiles();
        // listFiles returns null when a folder cannot be read, and that folder then counts as 0
        // bytes.
        if (files != null) {
            for (File file : files) {
                size += getFolderSize(file);
            }
        }
        return size;
    }

    /** 如 0B、12.5KB、3.20MB */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024 * 1024) {
            // For example, 12800 bytes gives 12800 / 1024.0 = 12.5, printed as "12.50KB" by the
            // two-decimal pattern.
            return format.format(size / 1024.0) + "KB";
        }
        // The long literal keeps the gigabyte bound in long arithmetic.
        if (size < 1024L * 1024 * 1024) {
            return format.format(size / 1024.0 / 1024) + "MB";
        }
        return format.format(size / 1024.0 / 1024 / 1024) + "GB";
    }

    /** 删除目录里的文件和子目录，保留目录本身 */
    public static void clearFolder(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return;
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Sub-folders are emptied first because File.delete fails on a non-empty
                // directory. The result of delete is ignored, so entries that cannot be removed
                // stay without notice.
                clearFolder(file);
            }
            file.delete();
        }
    }
}
