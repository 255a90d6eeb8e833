/*
 * Gives one edge-effect API whose backing implementation is chosen by SDK version. On SDK 14 and
 * later, each call goes to EdgeEffectNative; below that, a base implementation does nothing and
 * reports the effect as finished. The static impl is chosen once, when the class loads, and shared
 * by all instances. Each instance keeps the opaque handle returned by impl.createEdgeEffect and
 * passes it into every later call.
 */
package app.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

public class EdgeEffectCompat
{
    /**
     * The fallback for SDK levels below 14: createEdgeEffect returns null, so the instance's
     * handle is null and every method here ignores it.
     */
    static class EdgeEffectBase
        implements EdgeEffectImpl
    {

        @Override
        public Object createEdgeEffect(Context context)
        {
            return null;
        }

        @Override
        public boolean draw(Object obj, Canvas canvas)
        {
            return false;
        }

        @Override
        public void finish(Object obj)
        {
        }

        @Override
        public boolean isFinished(Object obj)
        {
            // Returns true so that an effect under this implementation is always treated as done.
            return true;
        }

        @Override
        public boolean onPull(Object obj, float f)
        {
            return false;
        }

        @Override
        public boolean onRelease(Object obj)
        {
            return false;
        }

        @Override
        public void setSize(Object obj, int i, int j)
        {
        }

        EdgeEffectBase()
        {
        }
    }

    /**
     * Forwards each call, together with its handle, to EdgeEffectNative without changing it.
     */
    static class EdgeEffectApi14
        implements EdgeEffectImpl
    {

        @Override
        public Object createEdgeEffect(Context context)
        {
            return EdgeEffectNative.createEdgeEffect(context);
        }

        @Override
        public boolean draw(Object obj, Canvas canvas)
        {
            return EdgeEffectNative.draw(obj, canvas);
        }

        @Override
        public void finish(Object obj)
        {
            EdgeEffectNative.finish(obj);
        }

        @Override
        public boolean isFinished(Object obj)
        {
            return EdgeEffectNative.isFinished(obj);
        }

        @Override
        public boolean onPull(Object obj, float f)
        {
            return EdgeEffectNative.onPull(obj, f);
        }

        @Override
        public boolean onRelease(Object obj)
        {
            return EdgeEffectNative.onRelease(obj);
        }

        @Override
        public void setSize(Object obj, int i, int j)
        {
            EdgeEffectNative.setSize(obj, i, j);
        }

        EdgeEffectApi14()
        {
        }
    }

    static interface EdgeEffectImpl
    {
        public abstract Object createEdgeEffect(Context context);

        public abstract boolean draw(Object obj, Canvas canvas);

        public abstract void finish(Object obj);

        public abstract boolean isFinished(Object obj);

        public abstract boolean onPull(Object obj, float f);

        public abstract boolean onRelease(Object obj);

        public abstract void setSize(Object obj, int i, int j);
    }


    /**
     * Shared by every instance and assigned only in the static block.
     */
    private static EdgeEffectImpl impl;
    /**
     * The handle made by impl for this instance; it is null under the base implementation.
     */
    private Object edgeEffect;


    static 
    {
        if(android.os.Build.VERSION.SDK_INT >= 14)
            impl = new EdgeEffectApi14();
        else
            impl = new EdgeEffectBase();
    }

    public EdgeEffectCompat(Context context)
    {
        // Must run before any other method, since each of them passes this handle to impl.
        edgeEffect = impl.createEdgeEffect(context);
    }

    public boolean draw(Canvas canvas)
    {
        return impl.draw(edgeEffect, canvas);
    }

    public void finish()
    {
        impl.finish(edgeEffect);
    }

    public boolean isFinished()
    {
        return impl.isFinished(edgeEffect);
    }

    public boolean onPull(float f)
    {
        return impl.onPull(edgeEffect, f);
    }

    public boolean onRelease()
    {
        return impl.onRelease(edgeEffect);
    }

    public void setSize(int i, int j)
    {
        impl.setSize(edgeEffect, i, j);
    }
}
