/*
 * Static wrappers around building a ContentInfo.Builder, its setters, and clearing the render
 * effect on a RenderNode or View. All of these platform APIs arrived in API level 31, so callers
 * must run on that level or newer.
 */
package unnamed;

import android.content.ClipData;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;

public final class ContentInfoHelper
{
	public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source)
	{
        return new ContentInfo.Builder(clip, source);
    }

    public static void setBuilderLinkUri(ContentInfo.Builder builder, Uri linkUri)
	{
        builder.setLinkUri(linkUri);
    }

    public static void setBuilderFlags(ContentInfo.Builder builder, int flags)
	{
        builder.setFlags(flags);
    }

    public static void setBuilderExtras(ContentInfo.Builder builder, Bundle extras)
	{
        builder.setExtras(extras);
    }

    public static void clearNodeRenderEffect(RenderNode node)
	{
        // Passing null removes any render effect that was set earlier.
        node.setRenderEffect(null);
    }

    public static void clearViewRenderEffect(View view)
	{
        view.setRenderEffect(null);
    }
}
