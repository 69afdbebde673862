/*
 * Checks CacheFiles' file naming, writing and lookup under Robolectric. Writes go to the
 * application's cache directory. naming is checked through the static buildCacheFileName, saving
 * through saveToCache, and lookup through findCachedFile.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provider.ContextProvider;

@RunWith(RobolectricTestRunner.class)
public class CacheFilesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CacheFiles cache = new CacheFiles(0, new ContextProvider(context));

    @Test
    public void buildCacheFileName_stripsMarksTempAndHashesLongKeys() {
        assertEquals("lottie_cache_httpshostab_cjson.json",
                CacheFiles.buildCacheFileName("https://host/a-b_c.json", CacheFormat.JSON, false));
        // The temp flag puts ".temp" before the extension.
        assertEquals("lottie_cache_key.temp.zip", CacheFiles.buildCacheFileName("key", CacheFormat.ZIP, true));
        // 13 + 232 + ".temp.json" = 255: still kept as is.
        assertEquals("lottie_cache_" + "a".repeat(232) + ".temp.json",
                CacheFiles.buildCacheFileName("a".repeat(232), CacheFormat.JSON, true));
        // A 300-character key would give too long a name, so it is replaced by a 32-character hex
        // digest of the key.
        assertEquals("lottie_cache_4e5475d125a33c6190718e75adc1b704.json",
                CacheFiles.buildCacheFileName("a".repeat(300), CacheFormat.JSON, false));
    }

    @Test
    public void saveToCache_writesTempFileAndClosesStream() throws Exception {
        // A one-element array, because the anonymous class can only capture an effectively final
        // variable.
        boolean[] closed = {false};
        ByteArrayInputStream in = new ByteArrayInputStream("{\"v\":1}".getBytes()) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        File saved = cache.saveToCache("anim", in, CacheFormat.JSON);

        // Files go into a lottie_network_cache folder under the cache directory and keep the
        // ".temp" part until renamed.
        assertEquals(new File(new File(context.getCacheDir(), "lottie_network_cache"),
                "lottie_cache_anim.temp.json"), saved);
        assertEquals("{\"v\":1}", new String(Files.readAllBytes(saved.toPath())));
        assertTrue(closed[0]);
        // A temp file is not a cached file.
        assertNull(cache.findCachedFile("anim"));
    }

    @Test
    public void findCachedFile_prefersJsonThenZipThenGzip() throws Exception {
        File dir = cache.getCacheDirectory();
        assertNull(cache.findCachedFile("anim"));

        // Files are added from lowest to highest priority, so each new lookup shows that the newly
        // added format wins over the ones already there.
        File gz = new File(dir, "lottie_cache_anim.gz");
        assertTrue(gz.createNewFile());
        assertEquals(gz, cache.findCachedFile("anim"));

        File zip = new File(dir, "lottie_cache_anim.zip");
        assertTrue(zip.createNewFile());
        assertEquals(zip, cache.findCachedFile("anim"));

        File json = new File(dir, "lottie_cache_anim.json");
        assertTrue(json.createNewFile());
        assertEquals(json, cache.findCachedFile("anim"));
    }
}
