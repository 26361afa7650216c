/*
 * Builds SQLite-style SQL strings for the stream, favourite, playlist, recent-watch and backdrop
 * tables. Callers pass a stream type and a category id, and get back a short preview query, a full
 * sorted list query, a list query capped at a caller-supplied row count, or a matching COUNT
 * query. getTableName maps a type to its table, and getSortOrder reads a stored sort code that
 * picks the ORDER BY clause. Every builder reads AppPrefs.prefs when it is called, for the current
 * userId and the sort codes, so a change to either affects the next query that is built. A
 * category id of "-1" means no category filter in all four builders.
 */
package prefs

import app.prefs.AppPrefs

/**
 * Holds no state of its own; each call builds a fresh string from its arguments and the
 * preferences as they stand at that moment.
 */
object QueryBuilder {

    // Doubles single quotes so a value can be placed inside a quoted SQL literal.
    private fun escapeSql(value: String?): String? = value?.replace("'", "''")

    /**
     * The table name is placed into the statement exactly as passed, and IF NOT EXISTS makes a
     * repeated call a no-op once the table exists.
     */
    fun createTableSql(tableName: String): String {
        // Every column except id is TEXT, so numeric ordering elsewhere needs cast(num as REAL):
        // as text, "10" sorts before "9", while as REAL, 9 comes before 10. Queries ordered by id
        // DESC return the highest ids first.
        return "CREATE TABLE IF NOT EXISTS $tableName" +
                "(id INTEGER PRIMARY KEY,num TEXT,userid TEXT,name TEXT,stream_type TEXT,stream_id TEXT,series_id TEXT,last_modified TEXT,stream_icon TEXT,added TEXT,category_id TEXT,category_name TEXT,container_extension TEXT,plot TEXT,casts TEXT,director TEXT,genre TEXT,releaseDate TEXT,rating TEXT,rating_based_star TEXT,youtube_trailer TEXT,actors TEXT,cover TEXT,cover_big TEXT,movie_image TEXT,backdrop_path TEXT,description TEXT,epg_channel_id TEXT,tv_archive TEXT ,duration TEXT)"
    }


    /**
     * Builds a preview query capped at 4 rows with no ORDER BY, so the database decides which 4
     * rows come back. buildCountQuery uses the same filters without the LIMIT.
     */
    fun buildQuery(categoryId: String?, streamType: String, recentStreamType: String): String {
        return when (streamType) {
            "favourite" -> {
                // A favourite preview is narrowed to one stream_type only for "live", "series" or
                // "movie". Any other value returns the user's favourites of every type. With no
                // stored userId, or no prefs at all, the filter becomes userid='-1'.
                when (recentStreamType) {
                    "live", "series", "movie" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString("userId", "-1")
                            ?: "-1") + "' AND stream_type='" + recentStreamType + "' LIMIT 4"

                    else -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString("userId", "-1")
                            ?: "-1") + "' LIMIT 4"
                }
            }

            "tv_archive" -> {
                // "-1" returns archive channels from every category. Otherwise the escaped
                // category id filters the rows: a null categoryId passes through escapeSql as null
                // and Kotlin string concatenation renders it as category_id='null'.
                if (categoryId == "-1") "SELECT * FROM table_live_stream WHERE tv_archive='1' AND epg_channel_id IS NOT NULL LIMIT 4" else "SELECT * FROM table_live_stream WHERE category_id='" + escapeSql(categoryId) + "' AND tv_archive='1' AND epg_channel_id IS NOT NULL LIMIT 4"
            }

            "playlist" -> "SELECT * FROM table_playlist_stream WHERE userid='" + (AppPrefs.prefs?.getString("userId", "-1")
                    ?: "-1") + "' AND playlist_category_id='" + escapeSql(categoryId) + "' LIMIT 4"

            else -> if (categoryId == "-1") "SELECT * FROM " + getTableName(streamType) + " LIMIT 4" else "SELECT * FROM " + getTableName(
                streamType
            ) + " WHERE category_id='" + escapeSql(categoryId) + "' LIMIT 4"
        }
    }


    /**
     * Builds an uncapped list query. The type picks a special table or case, the category id picks
     * the filter, and a sort code from 1 to 5 picks the ORDER BY. Any other code gives a default
     * order, or none at all.
     */
    fun buildSortedQuery(
        categoryId: String?,
        type: String,
        recentStreamType: String?
    ): String {
        // The sort code is looked up by recentStreamType, not by type, so for the generic tables
        // below it is the caller's recentStreamType that decides which stored preference applies.
        // A null value becomes "", which getSortOrder maps to "0", and "0" matches no numbered
        // branch.
        val sortOrder = getSortOrder(recentStreamType ?: "")

        // Each named case below returns directly. Any other type, including "live", "movie" and
        // "series", falls through to the generic table logic after this when.
        when (type) {
            "backdrop" -> {
                // Backdrops ignore the category, the user and the sort code.
                return "SELECT * FROM table_back_drop"
            }

            "recent_watch_movie" -> return if (categoryId == "all") "SELECT * FROM table_recent_watches ORDER BY id DESC" else "SELECT * FROM table_recent_watches WHERE userid='" + (AppPrefs.prefs?.getString(
                "userId",
                "-1"
            ) ?: "-1") + "' ORDER BY id DESC"

            "recent_watch_series" -> return if (categoryId == "all") "SELECT * FROM table_series_recent_watch ORDER BY id DESC" else "SELECT * FROM table_series_recent_watch WHERE userid='" + (AppPrefs.prefs?.getString(
                "userId",
                "-1"
            ) ?: "-1") + "' ORDER BY id DESC"

            "favourite" -> {
                // "all" lists favourites of every user and every type, newest id first, and does
                // not use the sort code.
                if (recentStreamType == "all") {
                    return "SELECT * FROM table_favorite ORDER BY id  DESC"
                } else if (recentStreamType != null) {
                    // Only these three values get the stream_type filter. Any other non-null value
                    // matches no branch here and drops through to the per-user query that follows.
                    when (recentStreamType) {
                        "live", "series", "movie" -> return when (sortOrder) {
                            "1" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' AND stream_type='" + recentStreamType + "' ORDER BY id DESC"

                            "2" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' AND stream_type='" + recentStreamType + "' ORDER BY name ASC"

                            "3" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' AND stream_type='" + recentStreamType + "' ORDER BY name DESC"

                            "4" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' AND stream_type='" + recentStreamType + "' ORDER BY cast(num as REAL) ASC"

                            "5" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' AND stream_type='" + recentStreamType + "' ORDER BY cast(num as REAL) DESC"

                            else -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' AND stream_type='" + recentStreamType + "' ORDER BY id DESC"
                        }
                    }
                }


                // Reached for a null recentStreamType or one that is not live, series or movie, so
                // the list holds the user's favourites of every stream type.
                return when (sortOrder) {
                    "1" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' ORDER BY id DESC"

                    "2" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' ORDER BY name ASC"

                    "3" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' ORDER BY name DESC"

                    "4" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' ORDER BY cast(num as REAL) ASC"

                    "5" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' ORDER BY cast(num as REAL) DESC"

                    else -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' ORDER BY id DESC"
                }
            }

            "playlist" -> {
                // "all" skips the user filter and lists every playlist stream, newest id first.
                if (categoryId == "all") {
                    return "SELECT * FROM table_playlist_stream ORDER BY id DESC"
                }
                // "-1" lists every playlist stream of the current user, without a category filter.
                if (categoryId == "-1") {
                    // Playlists only handle sort codes 1 to 3; codes 4 and 5 fall to the
                    // id-descending default below.
                    when (sortOrder) {
                        "1" -> {
                            return "SELECT * FROM table_playlist_stream WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' ORDER BY id DESC"
                        }

                        "2" -> {
                            return "SELECT * FROM table_playlist_stream WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' ORDER BY name ASC"
                        }

                        "3" -> {
                            return "SELECT * FROM table_playlist_stream  WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' ORDER BY name DESC"
                        }
                    }
                    // Default for a sort code outside 1 to 3, matching code 1.
                    return "SELECT * FROM table_playlist_stream WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' ORDER BY id DESC"
                }

                // Any other category id filters by playlist_category_id, not by category_id, and
                // still only for the current user.
                when (sortOrder) {
                    "1" -> {
                        return "SELECT * FROM table_playlist_stream WHERE userid='" + (AppPrefs.prefs?.getString(
                            "userId",
                            "-1"
                        ) ?: "-1") + "' AND playlist_category_id='" + escapeSql(categoryId) + "' ORDER BY id DESC"
                    }

                    "2" -> {
                        return "SELECT * FROM table_playlist_stream WHERE userid='" + (AppPrefs.prefs?.getString(
                            "userId",
                            "-1"
                        ) ?: "-1") + "' AND playlist_category_id='" + escapeSql(categoryId) + "' ORDER BY name ASC"
                    }

                    "3" -> return "SELECT * FROM table_playlist_stream  WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' AND playlist_category_id='" + escapeSql(categoryId) + "' ORDER BY name DESC"
                }

                // Default order for sort codes outside 1 to 3.
                return "SELECT * FROM table_playlist_stream WHERE userid='" + (AppPrefs.prefs?.getString(
                    "userId",
                    "-1"
                ) ?: "-1") + "' AND playlist_category_id='" + escapeSql(categoryId) + "' ORDER BY id DESC"
            }

            "tv_archive" -> {
                // Archive lists require tv_archive='1' and a non-null, non-empty epg_channel_id.
                // buildQuery and buildCountQuery only check that the column is non-null, so a row
                // with an empty epg_channel_id is counted and previewed there but is not listed
                // here.
                if (categoryId == "-1") {
                    // Code 1 orders by added for archive channels. No user filter applies, since
                    // table_live_stream is not filtered by userid anywhere in this object.
                    when (sortOrder) {
                        "1" -> {
                            return "SELECT * FROM table_live_stream WHERE tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id!='' ORDER BY  added DESC"
                        }

                        "2" -> {
                            return "SELECT * FROM table_live_stream WHERE tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id!='' ORDER BY  name ASC"
                        }

                        "3" -> {
                            return "SELECT * FROM table_live_stream WHERE tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id!='' ORDER BY  name DESC"
                        }

                        "4" -> {
                            return "SELECT * FROM table_live_stream WHERE tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id!='' ORDER BY  cast(num as REAL) ASC"
                        }

                        "5" -> {
                            return "SELECT * FROM table_live_stream WHERE tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id!='' ORDER BY  cast(num as REAL) DESC"
                        }
                    }

                    // A sort code outside 1 to 5, such as the default "0" from LiveSort, leaves
                    // the row order to the database.
                    return "SELECT * FROM table_live_stream WHERE tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id!=''"
                } else {
                    // Same five orders as above, narrowed by the escaped category id.
                    when (sortOrder) {
                        "1" -> {
                            return "SELECT * FROM table_live_stream WHERE category_id='" + escapeSql(categoryId) + "' AND tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id!=''  ORDER BY  added DESC "
                        }

                        "2" -> {
                            return "SELECT * FROM table_live_stream WHERE category_id='" + escapeSql(categoryId) + "' AND tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id!=''  ORDER BY  name ASC "
                        }

                        "3" -> {
                            return "SELECT * FROM table_live_stream WHERE category_id='" + escapeSql(categoryId) + "' AND tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id!='' ORDER BY  name DESC "
                        }

                        "4" -> {
                            return "SELECT * FROM table_live_stream WHERE category_id='" + escapeSql(categoryId) + "' AND tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id!='' ORDER BY  cast(num as REAL) ASC "
                        }

                        "5" -> {
                            return "SELECT * FROM table_live_stream WHERE category_id='" + escapeSql(categoryId) + "' AND tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id!='' ORDER BY  cast(num as REAL) DESC "
                        }
                    }

                    // Unordered fallback for a sort code outside 1 to 5.
                    return "SELECT * FROM table_live_stream WHERE category_id='" + escapeSql(categoryId) + "' AND tv_archive='1' AND epg_channel_id IS NOT NULL AND epg_channel_id!=''"
                }
            }

            else -> {}
        }

        // Set by exactly one of the three branches below, so it is never null when returned.
        var query: String? = null


        // Types not handled above resolve here, and unknown types map to table_movies_stream.
        val tableName = getTableName(type)
        // Code 1 means newest first: series tables use last_modified, all others use added.
        val orderColumn = if (type == "series") "last_modified" else "added"
        // Three category cases: "-1" for the whole table, "-3" for favourites of this type, and
        // anything else for one category.
        query = if (categoryId == "-1") {
            when (sortOrder) {
                "1" -> "SELECT * FROM $tableName ORDER BY $orderColumn DESC"
                "2" -> "SELECT * FROM $tableName ORDER BY name ASC"
                "3" -> "SELECT * FROM $tableName ORDER BY name DESC"
                "4" -> "SELECT * FROM $tableName ORDER BY cast(num as REAL) ASC "
                "5" -> "SELECT * FROM $tableName ORDER BY cast(num as REAL) DESC "
                else -> "SELECT * FROM $tableName "
            }
        } else if (categoryId == "-3") {
            // "-3" lists the user's favourites of this stream type
            when (sortOrder) {
                "1" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                    "userId",
                    "-1"
                ) ?: "-1") + "' AND stream_type='" + type + "' ORDER BY id  DESC"

                "2" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                    "userId",
                    "-1"
                ) ?: "-1") + "' AND stream_type='" + type + "' ORDER BY name  ASC"

                "3" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                    "userId",
                    "-1"
                ) ?: "-1") + "' AND stream_type='" + type + "' ORDER BY name  DESC"

                "4" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                    "userId",
                    "-1"
                ) ?: "-1") + "' AND stream_type='" + type + "' ORDER BY  cast(num as REAL) ASC "

                "5" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                    "userId",
                    "-1"
                ) ?: "-1") + "' AND stream_type='" + type + "' ORDER BY  cast(num as REAL) DESC "

                else -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                    "userId",
                    "-1"
                ) ?: "-1") + "' AND stream_type='" + type + "' ORDER BY id  DESC"
            }
        } else {
            // Example: categoryId "Kid's" with code 2 becomes WHERE category_id='Kid''s' ORDER BY
            // name ASC, because escapeSql doubles the quote.
            when (sortOrder) {
                "1" -> "SELECT * FROM $tableName" + " WHERE category_id='" + escapeSql(categoryId) + "' ORDER BY " + orderColumn + " DESC "
                "2" -> "SELECT * FROM $tableName" + " WHERE category_id='" + escapeSql(categoryId) + "' ORDER BY name ASC "
                "3" -> "SELECT * FROM $tableName" + " WHERE category_id='" + escapeSql(categoryId) + "' ORDER BY name DESC "
                "4" -> "SELECT * FROM $tableName" + " WHERE category_id='" + escapeSql(categoryId) + "' ORDER BY cast(num as REAL) ASC "
                "5" -> "SELECT * FROM $tableName" + " WHERE category_id='" + escapeSql(categoryId) + "' ORDER BY cast(num as REAL) DESC "
                else -> "SELECT * FROM $tableName" + " WHERE category_id='" + escapeSql(categoryId) + "'"
            }
        }

        // Returning the String? local from a function declared to return String compiles because
        // Kotlin smart-casts it after the if-else assignment.
        return query
    }


    /**
     * Same shape as buildSortedQuery, but every query except the backdrop one ends in LIMIT count.
     * There is no "all", "-3", "tv_archive" or recent-watch case here, so those inputs take the
     * generic path further down.
     */
    fun buildPagedQuery(
        categoryId: String?,
        type: String,
        count: Int,
        recentStreamType: String?
    ): String {
        // Unlike buildSortedQuery, the sort code is read by type, so favourites use favoriteSort
        // and playlists use playListSubCatSort.
        val sortOrder = getSortOrder(type)

        // A statement when with no else: types not listed here continue to the generic table logic
        // after it.
        when (type) {
            "backdrop" -> return "SELECT * FROM table_back_drop"

            "favourite" -> {
                // As in buildSortedQuery, a stream_type filter is added only for live, series or
                // movie. Other non-null values, including "all", fall through to the per-user list
                // of every type.
                if (recentStreamType != null) {
                    when (recentStreamType) {
                        "live", "series", "movie" -> return when (sortOrder) {
                            "1" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' AND stream_type='" + recentStreamType + "' ORDER BY id DESC LIMIT " + count

                            "2" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' AND stream_type='" + recentStreamType + "' ORDER BY name ASC LIMIT " + count

                            "3" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' AND stream_type='" + recentStreamType + "' ORDER BY name DESC LIMIT " + count

                            "4" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' AND stream_type='" + recentStreamType + "' ORDER BY cast(num as REAL) ASC LIMIT " + count

                            "5" -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' AND stream_type='" + recentStreamType + "' ORDER BY cast(num as REAL) DESC LIMIT " + count

                            else -> "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                                "userId",
                                "-1"
                            ) ?: "-1") + "' AND stream_type='" + recentStreamType + "' ORDER BY id DESC LIMIT " + count
                        }
                    }
                }
                // Sort codes outside 1 to 5 fall out of this when to the id-descending return
                // below.
                when (sortOrder) {
                    "1" -> return "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' ORDER BY id  DESC LIMIT " + count

                    "2" -> return "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' ORDER BY name  ASC LIMIT " + count

                    "3" -> return "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' ORDER BY name  DESC LIMIT " + count

                    "4" -> return "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' ORDER BY cast(num as REAL) ASC LIMIT " + count

                    "5" -> return "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' ORDER BY cast(num as REAL) DESC LIMIT " + count
                }
                // Default for favoriteSort "0" or any unrecognised code: newest id first.
                return "SELECT * FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                    "userId",
                    "-1"
                ) ?: "-1") + "' ORDER BY id  DESC LIMIT " + count
            }

            "playlist" -> {
                // "-1" means every playlist stream of the current user. Only codes 1 to 3 are
                // matched.
                if (categoryId == "-1") {
                    when (sortOrder) {
                        "1" -> return "SELECT * FROM table_playlist_stream WHERE userid='" + (AppPrefs.prefs?.getString(
                            "userId",
                            "-1"
                        ) ?: "-1") + "' ORDER BY id DESC LIMIT " + count

                        "2" -> return "SELECT * FROM table_playlist_stream WHERE userid='" + (AppPrefs.prefs?.getString(
                            "userId",
                            "-1"
                        ) ?: "-1") + "' ORDER BY name ASC LIMIT " + count

                        "3" -> return "SELECT * FROM table_playlist_stream  WHERE userid='" + (AppPrefs.prefs?.getString(
                            "userId",
                            "-1"
                        ) ?: "-1") + "' ORDER BY name DESC LIMIT " + count
                    }
                    // Fallback for sort codes outside 1 to 3, the same as code 1.
                    return "SELECT * FROM table_playlist_stream WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' ORDER BY id DESC LIMIT " + count
                }

                // A specific category filters on playlist_category_id within the current user's
                // rows.
                when (sortOrder) {
                    "1" -> {
                        return "SELECT * FROM table_playlist_stream WHERE userid='" + (AppPrefs.prefs?.getString(
                            "userId",
                            "-1"
                        ) ?: "-1") + "' AND playlist_category_id='" + escapeSql(categoryId) + "' ORDER BY id DESC LIMIT " + count
                    }

                    "2" -> {
                        return "SELECT * FROM table_playlist_stream WHERE userid='" + (AppPrefs.prefs?.getString(
                            "userId",
                            "-1"
                        ) ?: "-1") + "' AND playlist_category_id='" + escapeSql(categoryId) + "' ORDER BY name ASC LIMIT " + count
                    }

                    "3" -> return "SELECT * FROM table_playlist_stream  WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' AND playlist_category_id='" + escapeSql(categoryId) + "' ORDER BY name DESC LIMIT " + count
                }
                // Default order for codes outside 1 to 3, capped at count rows.
                return "SELECT * FROM table_playlist_stream WHERE userid='" + (AppPrefs.prefs?.getString(
                    "userId",
                    "-1"
                ) ?: "-1") + "' AND playlist_category_id='" + escapeSql(categoryId) + "' ORDER BY id DESC LIMIT " + count
            }
        }

        // Always assigned by the if-else below before it is returned.
        var query: String? = null


        // A "tv_archive" type reaches here and, having no entry in getTableName, maps to
        // table_movies_stream.
        val tableName = getTableName(type)
        // Code 1 sorts series by last_modified and every other table by added.
        val orderColumn = if (type == "series") "last_modified" else "added"
        // Example: type "movie", categoryId "-1", VODSort unset (default "1") and count 20 give
        // SELECT * FROM table_movies_stream ORDER BY added DESC LIMIT 20.
        query = if (categoryId == "-1") {
            when (sortOrder) {
                "1" -> "SELECT * FROM $tableName ORDER BY $orderColumn DESC LIMIT $count"
                "2" -> "SELECT * FROM $tableName ORDER BY name ASC LIMIT $count"
                "3" -> "SELECT * FROM $tableName  ORDER BY name DESC LIMIT $count"
                "4" -> "SELECT * FROM $tableName  ORDER BY cast(num as REAL) ASC LIMIT $count"
                "5" -> "SELECT * FROM $tableName  ORDER BY cast(num as REAL) DESC LIMIT $count"
                else -> "SELECT * FROM $tableName LIMIT $count"
            }
        } else {
            // Any category id other than "-1", "-3" included, becomes a category_id filter here.
            when (sortOrder) {
                "1" -> "SELECT * FROM $tableName" + " WHERE category_id='" + escapeSql(categoryId) + "' ORDER BY  " + orderColumn + " DESC LIMIT " + count
                "2" -> "SELECT * FROM $tableName" + " WHERE category_id='" + escapeSql(categoryId) + "' ORDER BY  name ASC LIMIT " + count
                "3" -> "SELECT * FROM $tableName" + " WHERE category_id='" + escapeSql(categoryId) + "' ORDER BY  name DESC LIMIT " + count
                "4" -> "SELECT * FROM $tableName" + " WHERE category_id='" + escapeSql(categoryId) + "' ORDER BY  cast(num as REAL) ASC LIMIT " + count
                "5" -> "SELECT * FROM $tableName" + " WHERE category_id='" + escapeSql(categoryId) + "' ORDER BY  cast(num as REAL) DESC LIMIT " + count
                else -> "SELECT * FROM $tableName" + " WHERE category_id='" + escapeSql(categoryId) + "' LIMIT " + count
            }
        }

        // Never null here, since both branches of the if-else assign it.
        return query
    }


    // Sort codes: 1 newest first, 2 name ascending, 3 name descending,
    // 4 number ascending, 5 number descending.
    fun getSortOrder(type: String): String {
        // Each type reads its own preference key. live, tv_archive and the category and playlist
        // keys default to "0", which matches no sort branch, while movie and series default to
        // "1", newest first. A null prefs object gives the same defaults, and an unknown type
        // always gives "0".
        return when (type) {
            "live", "tv_archive" -> AppPrefs.prefs?.getString("LiveSort", "0") ?: "0"
            "movie" -> AppPrefs.prefs?.getString("VODSort", "1") ?: "1"
            "series" -> AppPrefs.prefs?.getString("SeriesSort", "1") ?: "1"
            "favourite" -> AppPrefs.prefs?.getString("favoriteSort", "0") ?: "0"
            "playlist" -> AppPrefs.prefs?.getString("playListSubCatSort", "0") ?: "0"
            "live_category" -> AppPrefs.prefs?.getString("liveCatSort", "0") ?: "0"
            "movie_category" -> AppPrefs.prefs?.getString("movieCatSort", "0") ?: "0"
            "series_category" -> AppPrefs.prefs?.getString("seriesCatSort", "0") ?: "0"
            "playlist_category" -> AppPrefs.prefs?.getString("playListCatSort", "0") ?: "0"
            else -> "0"
        }
    }


    /**
     * Counts the rows that buildQuery would preview, using the same filters but no LIMIT.
     * Favourites and playlists are counted only for the current userId.
     */
    fun buildCountQuery(categoryId: String?, type: String, recentStreamType: String): String {
        // Favourite counts narrow by stream_type only for live, series or movie, and otherwise
        // count every favourite of the user.
        return when (type) {
            "favourite" -> {
                when (recentStreamType) {
                    "live", "series", "movie" -> "SELECT COUNT(*) FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "' AND stream_type='" + recentStreamType + "'"

                    else -> "SELECT COUNT(*) FROM table_favorite WHERE userid='" + (AppPrefs.prefs?.getString(
                        "userId",
                        "-1"
                    ) ?: "-1") + "'"
                }
            }
            "tv_archive" -> {
                // Counts archive channels with a non-null epg_channel_id, so channels whose id is
                // an empty string are included here.
                if (categoryId == "-1") "SELECT COUNT(*) FROM table_live_stream WHERE tv_archive='1' AND epg_channel_id IS NOT NULL" else "SELECT COUNT(*) FROM table_live_stream WHERE category_id='" + escapeSql(categoryId) + "' AND tv_archive='1' AND epg_channel_id IS NOT NULL"
            }
            "playlist" -> "SELECT COUNT(*) FROM table_playlist_stream WHERE userid='" + (AppPrefs.prefs?.getString(
                "userId",
                "-1"
            ) ?: "-1") + "' AND playlist_category_id='" + escapeSql(categoryId) + "'"
            else -> if (categoryId == "-1") "SELECT COUNT(*) FROM " + getTableName(type) else "SELECT COUNT(*) FROM " + getTableName(
                type
            ) + " WHERE category_id='" + escapeSql(categoryId) + "'"
        }
    }

    /**
     * Maps a type to its table. "live", "radio" and "radio_streams" share table_live_stream.
     */
    fun getTableName(type: String): String {
        // Any unlisted type, such as "tv_archive" or an empty string, falls back to
        // table_movies_stream rather than failing.
        return when (type) {
            "live", "radio", "radio_streams" ->
                "table_live_stream"
            "movie" ->
                "table_movies_stream"
            "series" ->
                "table_series_stream"
            "recent_added_movie" ->
                "table_recent_watches"
            "favourite" ->
                "table_favorite"
            "playlist" ->
                "table_playlist_stream"
            "backdrop" ->
                "table_back_drop"
            else ->
                "table_movies_stream"
        }
    }
}
