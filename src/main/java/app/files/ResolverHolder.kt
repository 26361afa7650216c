/*
 * Carries one ContentResolver, exposed read-only through the resolver property.
 */
package app.files

import android.content.ContentResolver

class ResolverHolder(
    val resolver: ContentResolver
)
