/*
 * Turns M3U playlist text into a list of StreamDataModel entries, one for each #EXTINF block that
 * is kept. parsePlaylist splits the text on #EXTINF and reports progress through the MenuCallback.
 * The header block gives the EPG URL, which is stored in AppPrefs. Every other block gives its
 * attributes, a title, the last URL as the stream id and a stream type guessed from the URL path.
 * extractUrl supplies both URLs: the first match serves as the EPG link and the last match as the
 * stream link.
 */
package app.epg2

import android.util.Base64
import android.util.Log
import android.util.Patterns
import app.callback2.MenuCallback
import app.prefs.AppPrefs
import app.prefs.MultiUserDatabase
import app.ui.ToastHelper
import app.util.CustomToast
import com.velbevel.devplayer.activities.AppActivity
import com.velbevel.devplayer.models.StreamDataModel
import java.nio.charset.StandardCharsets
import java.util.Scanner

class M3uParser(val multiUserDataBase: MultiUserDatabase) {
    /**
     * Scans the text with the platform WEB_URL pattern and keeps every match in the order found.
     * It returns the first match when isEpg is true and the last match otherwise. If nothing
     * matches or the scan throws, it returns an empty string.
     */
    fun extractUrl(isEpg:Boolean,text: String): String {
        var url =""
        try {
            var args = ArrayList<String>()
            var pattern = Patterns.WEB_URL
            // Now create matcher object.
            var m = pattern.matcher(text);

            // Each find() resumes after the previous match, so args keeps the URLs in the order
            // they appear in the text.
            while (m.find()) {
                val match = m.group()
                Log.d("url","URL extracted: ${match}");
                args.add(match);
            }
            if (args.isNotEmpty()) {
                // the EPG link and the stream link are picked from different ends of the found URLs
                url = if(isEpg) args.first() else args.last()
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return url
    }

    /**
     * Despite its name, inputStream holds the playlist text itself, not a path or a stream. The
     * method never returns null. When the input is empty or cannot be read, it returns an empty
     * list.
     */
    fun parsePlaylist(inputStream: String,callBack: MenuCallback): ArrayList<StreamDataModel>? {
        val list: ArrayList<StreamDataModel> = ArrayList<StreamDataModel>()
        var result = ""
        val filePath = inputStream
        var streamDataModel: StreamDataModel
        // Counts every block, the header included. This means the first stream after a header gets
        // num 2.
        var order = 0
        try {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // string as one token. On an empty string next() throws, the catch below sets result
            // to "" and the loop then meets a single empty block, which it skips.
            val id = Scanner(filePath).useDelimiter("\\A").next()
            result = id
        } catch (e: OutOfMemoryError) {
            // Out of memory is reported to the user with a toast instead of being rethrown, and
            // parsing goes on with empty text.
            ToastHelper.show(AppActivity.contextHolder, CustomToast.Companion, "Out of memory ", 3000, 3);
            result = ""
        } catch (e2: Exception) {
            e2.printStackTrace()
            result = ""
        }
        val completeM3uList = result.split("#EXTINF").toTypedArray()
        val SIZE = completeM3uList.size.toString().toInt()
        var i = 0

        while (i < SIZE) {
            order += 1
            // i starts at 0, so the last message shows SIZE-1/SIZE.
            callBack.onTextEntered("Loading: "+i + "/" + SIZE)

            var entry = completeM3uList[i]

            streamDataModel = StreamDataModel()
            try {

                // Only the header block carries #EXTM3U, and its first URL becomes the saved EPG
                // address. If AppPrefs.editor is null, nothing is saved.
                if (entry.contains("#EXTM3U")) {
                    val epgList = extractUrl(true,entry)
                    AppPrefs.editor?.putString("epg_url", epgList)
                    AppPrefs.editor?.apply()

                }

                if (entry.contains("#EXTM3U") || entry.equals("") || entry.equals("#")) {
                    // header and empty entries hold no stream
                }else {

                    if (entry.contains("tvg-logo") || entry.contains("group-title") || entry.contains("tvg-name")) {
                        // Splitting on double quotes puts each attribute value right after the
                        // piece that holds its key. For example, ":-1 tvg-id=\"abc\"
                        // tvg-name=\"News\"" gives [":-1 tvg-id=", "abc", " tvg-name=", "News"],
                        // so "abc" follows the tvg-id piece. The k + 1 checks give "" when a key
                        // ends the line.
                        val split =
                            entry.split("\"")
                                .toTypedArray()
                        for (k in split.indices) {
                            if (split[k].contains("tvg-id") || split[k].contains("tvg-ID")) {
                                streamDataModel.epgChannelId =
                                    if (k + 1 < split.size) split[k + 1] else "" // Epg Id
                            } else if (split[k].contains("tvg-name")) {
                                streamDataModel.name =
                                    if (k + 1 < split.size) split[k + 1] else "" // Title
                            }else {
                                if (split[k].contains("tvg-logo")) {
                                    streamDataModel.streamIcon =
                                        if (k + 1 < split.size) split[k + 1] else "" // Image
                                } else {
                                    if (split[k].contains("group-title")) {
                                        if (k + 1 < split.size) {

                                            val categoryName = split[k + 1]
                                            streamDataModel.categoryName = categoryName // Category Name

                                            if (categoryName != "") {
                                                // The category id is the Base64 form of the UTF-8
                                                // name with line breaks removed. For example, "News"
                                                // gives "TmV3cw==", so equal names always share one
                                                // id.
                                                val bytes =
                                                    categoryName.toByteArray(charset = StandardCharsets.UTF_8)
                                                streamDataModel.categoryId =
                                                    Base64.encodeToString(
                                                        bytes,
                                                        0
                                                    ).replace("\n", "") // Category Id
                                            }
                                        } else {
                                            streamDataModel.categoryName = ""
                                        }
                                    }
                                }
                            }

                        }
                    }
                    var mTitle:String
                    mTitle = ""
                    // Blocks without any of the three attributes take the title from 5 characters
                    // past the first `",` up to the last URL. If `",` is absent, indexOf gives -1
                    // and the title starts at index 4. A failed substring leaves the title empty.
                    if (!(entry.contains("tvg-logo") || entry.contains("group-title") || entry.contains(
                            "tvg-name"
                        ))
                    ) {
                        if (entry.contains("http://")) {
                            mTitle = try {
                                entry.substring(
                                    (entry.indexOf("\",") + 5),
                                    entry.lastIndexOf("http://")
                                ).replace(
                                    "\n",
                                    ""
                                )
                            } catch (e3: Exception) {
                                ""
                            }

                        } else if (entry.contains("https://")) {
                            mTitle = try {
                                entry.substring(
                                    (entry.indexOf("\",") + 5),
                                    entry.lastIndexOf("https://")
                                ).replace(
                                    "\n",
                                    ""
                                )
                            } catch (e4: Exception) {
                                ""
                            }
                        }
                    } else if (entry.contains("http://")) {
                        mTitle = try {
                            entry.substring(
                                (entry.indexOf("\",") + 2),
                                entry.lastIndexOf("http://")
                            ).replace(
                                "\n",
                                ""
                            )
                        } catch (e5: Exception) {
                            // If the URL bound fails, the title instead ends at the last newline.
                            // An exception here is caught by the outer handler, and the block is
                            // then left out of the list.
                            entry.substring(
                                (entry.indexOf("\",") + 2),
                                entry.lastIndexOf("\n")
                            ).replace(
                                "\n",
                                ""
                            )
                        }

                    } else if (entry.contains("https://")) {
                        mTitle = try {
                            entry.substring(
                                (entry.indexOf("\",") + 2),
                                entry.lastIndexOf("https://")
                            )
                                .replace("\n", "")
                        } catch (e6: Exception) {
                            entry.substring(
                                (entry.indexOf("\",") + 2),
                                entry.lastIndexOf("\n")
                            )
                                .replace(
                                    "\n",
                                    ""
                                )
                        }

                    }
                    // The stream URL is the last URL in the block, so a logo URL earlier in the
                    // same block is not chosen.
                    val mPlaylistUrl = extractUrl(false,entry)


                    // num is the block's position among all blocks, header included, not its
                    // position in the returned list.
                    streamDataModel.num = order

                    try {
                        if (!mTitle.isEmpty()) {
                            streamDataModel.name =
                                mTitle.replace(
                                    "[^-+*.-$#@…]*",
                                    ""
                                ) // Title
                        } else {
                            streamDataModel.name = mTitle
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    streamDataModel.streamId = mPlaylistUrl
                    if (mPlaylistUrl.contains("/movie/") || mPlaylistUrl.contains(
                            "/vod/filme"
                        ) || mPlaylistUrl.contains("/flim/") || mPlaylistUrl.contains(
                            "/flims/"
                        ) || mPlaylistUrl.contains("/filme/")
                    ) {
                        streamDataModel.streamType =
                            "movie" // Movie , Series,Live Streaming
                    } else if (mPlaylistUrl.contains("/series/") || mPlaylistUrl.contains(
                            "/serie/"
                        )
                    ) {
                        streamDataModel.streamType =
                            "series" // Movie , Series,Live Streaming
                    } else if (mPlaylistUrl.contains("/live/") || mPlaylistUrl.contains(
                            "/aovivo/"
                        ) || mPlaylistUrl.contains("/radio/")
                    ) {
                        streamDataModel.streamType =
                            "live" // Movie , Series,Live Streaming
                    } else {
                        streamDataModel.streamType =
                            "live" // Movie , Series,Live Streaming
                    }

                    list.add(streamDataModel)

                }

            } catch (e7: java.lang.Exception) {
                e7.printStackTrace()
            }
            i++
        }

        // Header and empty blocks, as well as blocks that threw while being parsed, are not part
        // of the result.
        return list
    }
}
