/*
 * Declares, with no implementation, a set of calls over a title and other text, icons given as
 * drawables or resource ids, a menu with its callbacks, a window callback, a tab container view, a
 * spinner adapter with its selection listener, a context, a height and a visibility. Code holding
 * a y60 reaches the implementing object only through these methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.ScrollingTabContainerView;

public interface y60 {
    void A(int value);

    void B(androidx.appcompat.view.menu.i.a callback, androidx.appcompat.view.menu.e.a menuCallback);

    void C(int value);

    ViewGroup D();

    void E(boolean enabled);

    void F(SpinnerAdapter adapter, AdapterView.OnItemSelectedListener listener);

    boolean G();

    CharSequence H();

    int I();

    int J();

    void K(int value);

    void L(View view);

    void M();

    int N();

    void O();

    void P(Drawable drawable);

    void Q(boolean enabled);

    void a(Menu menu, androidx.appcompat.view.menu.i.a callback);

    void b(CharSequence text);

    boolean c();

    void collapseActionView();

    void d();

    boolean e();

    void f(Window.Callback callback);

    void g(Drawable drawable);

    Context getContext();

    int getHeight();

    CharSequence getTitle();

    int getVisibility();

    boolean h();

    boolean i();

    boolean j();

    void k();

    View l();

    void m(ScrollingTabContainerView tabView);

    void n(Drawable drawable);

    boolean o();

    boolean p();

    void q(int value);

    void r(CharSequence text);

    void s(CharSequence text);

    void setIcon(int resId);

    /**
     * The two setIcon overloads let callers pass the icon either as a resource id or as an already
     * loaded Drawable.
     */
    void setIcon(Drawable icon);

    void setTitle(CharSequence title);

    void t(int value);

    Menu u();

    void v(int value);

    int w();

    AnimatorHandle x(int value, long duration);

    void y(int value);

    boolean z();
}
