/*
 * Finds the app's distribution channel, first through the channel reader library and otherwise
 * from the name of a META-INF entry starting with the channel prefix inside the installed package.
 * A non-empty result is cached in a static field, and the entry name is scanned once and kept, as
 * empty when nothing matches.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.channel.library.WalleChannelReader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {

    private static final String CHANNEL_FILE_PREFIX = "obraren-channel";
    /**
     * Null means the package has not been scanned yet; empty means it was scanned and nothing
     * matched.
     */
    private static String channelEntryName = null;
    public static String channel;

    public static String getChannel(Context context) {
        // Only a non-empty channel short-circuits, so an empty result makes each later call ask
        // the reader library again.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = WalleChannelReader.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            if (channelEntryName == null) {
                // 加载渠道文件名称
                loadChannelEntryName(context);
            }
            // 从文件名称中获取渠道
            String[] arr = channelEntryName.split("_");
            channel = "";
            if (arr.length >= 2) {
                channel = arr[1];
            }
            try {// 渠道须为数字，否则置空
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }

        return channel;
    }

    private static synchronized void loadChannelEntryName(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.startsWith("META-INF/" + CHANNEL_FILE_PREFIX)) {
                    // When several entries match, the last one in enumeration order wins.
                    channelEntryName = name;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set in finally so that a failed read also counts as scanned and the split in
            // getChannel never sees null.
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }
    }

}
