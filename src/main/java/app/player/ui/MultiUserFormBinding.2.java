/*
 * Two-way binding for a four-field user form backed by the user held in LogViewModel. The
 * constructor maps 17 view slots, hands the four EditTexts in slots 2 to 5 to the base class and
 * sets dirtyFlags to 2. b() copies name, p1, p2 and p3 from the user into those inputs and, on the
 * first pass, attaches one watcher per input. Each watcher writes its input's text back through
 * the matching user setter. setViewModel stores the model and sets bit 1 so that the next b()
 * refreshes the texts.
 */
package app.player.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.d_2;
import androidx.databinding.f_2;

import com.velbevel.devplayer.models.MultiUserDBModel;
import com.velbevel.devplayer.viewmodels.LogViewModel;
import com.lplay.lplayer.R;

import binding.BindingAdapters;
import helpers.ViewAccessibilityHelper;

public final class MultiUserFormBinding
  extends FormBindingBase
{
  /**
   * Slots 0 to 6 are not listed; the constructor reads 0 and 1 as the outer layouts, 2 to 5 as the
   * inputs and 6 as an optional view.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();
  /**
   * There is one watcher per input, created along with the binding so that b() can attach them on
   * the first pass.
   */
  public NameWatcher nameListener = new NameWatcher();
  public P1Watcher p1Listener = new P1Watcher();
  public P2Watcher p2Listener = new P2Watcher();
  public P3Watcher p3Listener = new P3Watcher();
  /**
   * Bit 1 marks a view model change and bit 2 the first bind; the constructor replaces -1 with 2.
   */
  public long dirtyFlags = -1L;
  
  static
  {
    viewIds.put(R.id.ivImage, 7);
    viewIds.put(R.id.top_view, 8);
    viewIds.put(R.id.buttonRefreshDNS, 9);
    viewIds.put(R.id.tvHelp, 10);
    viewIds.put(R.id.rlPassword, 11);
    viewIds.put(R.id.ic_eyes, 12);
    viewIds.put(R.id.ll_dns_option, 13);
    viewIds.put(R.id.etDNSText, 14);
    viewIds.put(R.id.buttonVpn, 15);
    viewIds.put(R.id.buttonActivationCode, 16);
  }
  
  public MultiUserFormBinding(d_2 paramd_2, View paramView)
  {
    this(paramd_2, paramView, ViewDataBinding.i(paramd_2, paramView, 17, viewIds));
  }
  
  // The views are mapped once and handed on to the super constructor.
  private MultiUserFormBinding(d_2 paramd_2, View paramView, Object[] boundViews)
  {
    super(paramd_2, paramView, (EditText)boundViews[2], (EditText)boundViews[3], (EditText)boundViews[4], (EditText)boundViews[5]);
    Button activationCodeButton = (Button)boundViews[16];
    Button refreshDnsButton = (Button)boundViews[9];
    Button vpnButton = (Button)boundViews[15];
    TextView dnsText = (TextView)boundViews[14];
    ImageView eyeIcon = (ImageView)boundViews[12];
    ImageView image = (ImageView)boundViews[7];
    LinearLayout dnsOptionLayout = (LinearLayout)boundViews[13];
    View passwordLayout = (View)boundViews[11];
    ImageView topView = (ImageView)boundViews[8];
    TextView helpText = (TextView)boundViews[10];
    this.firstInput.setTag(null);
    this.secondInput.setTag(null);
    this.thirdInput.setTag(null);
    this.fourthInput.setTag(null);
    ((ScrollView)boundViews[0]).setTag(null);
    ((LinearLayout)boundViews[1]).setTag(null);
    // Slot 6 is optional, so the helper runs only when it was mapped.
    if (boundViews[6] != null) {
      ViewAccessibilityHelper.apply((View)boundViews[6]);
    }
    paramView.setTag(R.id.dataBinding, this);
    synchronized (this)
    {
      // Starting with bit 2 alone makes the first b() both set the texts and attach the watchers.
      this.dirtyFlags = 2L;
    }
    k();
  }
  
  @Override
  public final void b()
  {
    long flags;
    synchronized (this)
    {
      // Flags are read and cleared under the lock, so a change that arrives during binding sets
      // fresh bits for the next pass.
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    LogViewModel localViewModel = this.viewModel;
    String name = null;
    // Mask 3 covers both bits. On the first pass flags is 2, so userFlags is 2 and the texts are
    // written. After setViewModel flags is 1, so the texts are rewritten but the watchers are not
    // attached again.
    long userFlags = 3L & flags;
    String p3;
    String p2;
    String p1;
    if (userFlags != 0L)
    {
      MultiUserDBModel user;
      // With no view model or no user, all four values stay null and are still passed to setText.
      if (localViewModel != null) {
        user = localViewModel.user;
      } else {
        user = null;
      }
      if (user != null)
      {
        name = user.getName();
        p3 = user.getP3();
        p2 = user.getP2();
        p1 = user.getP1();
      }
      else
      {
        p1 = null;
        p3 = null;
        p2 = null;
      }
    }
    else
    {
      p1 = null;
      p3 = null;
      p2 = null;
    }
    if (userFlags != 0L)
    {
      BindingAdapters.setText(this.firstInput, name);
      BindingAdapters.setText(this.secondInput, p1);
      BindingAdapters.setText(this.thirdInput, p2);
      BindingAdapters.setText(this.fourthInput, p3);
    }
    // Only the constructor sets bit 2, so the watchers are attached once per binding.
    if ((flags & 2L) != 0L)
    {
      BindingAdapters.setTextWatcher(this.firstInput, this.nameListener);
      BindingAdapters.setTextWatcher(this.secondInput, this.p1Listener);
      BindingAdapters.setTextWatcher(this.thirdInput, this.p2Listener);
      BindingAdapters.setTextWatcher(this.fourthInput, this.p3Listener);
    }
  }
  
  @Override
  public final boolean d()
  {
    // Reports true while any bit remains set since the last b().
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public final void setViewModel(LogViewModel paramLogViewModel)
  {
    // The field is assigned before bit 1 is set, so the next b() reads the new model.
    this.viewModel = paramLogViewModel;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    a();
    k();
  }
  
  public class NameWatcher
    implements f_2
  {
    public NameWatcher() {}
    
    @Override
    public final void a()
    {
      // Copies firstInput's text into the user's name; nothing happens when the view model or its
      // user is null.
      String str = BindingAdapters.getTextString(MultiUserFormBinding.this.firstInput);
      LogViewModel localLogViewModel = MultiUserFormBinding.this.viewModel;
      if (localLogViewModel != null)
      {
        MultiUserDBModel user = localLogViewModel.user;
        if (user != null) {
          user.setName(str);
        }
      }
    }
  }
  
  public class P1Watcher
    implements f_2
  {
    public P1Watcher() {}
    
    @Override
    public final void a()
    {
      // Works like NameWatcher but reads secondInput and calls setP1.
      String str = BindingAdapters.getTextString(MultiUserFormBinding.this.secondInput);
      LogViewModel localLogViewModel = MultiUserFormBinding.this.viewModel;
      if (localLogViewModel != null)
      {
        MultiUserDBModel user = localLogViewModel.user;
        if (user != null) {
          user.setP1(str);
        }
      }
    }
  }
  
  public class P2Watcher
    implements f_2
  {
    public P2Watcher() {}
    
    @Override
    public final void a()
    {
      // Works like NameWatcher but reads thirdInput and calls setP2.
      String str = BindingAdapters.getTextString(MultiUserFormBinding.this.thirdInput);
      LogViewModel localLogViewModel = MultiUserFormBinding.this.viewModel;
      if (localLogViewModel != null)
      {
        MultiUserDBModel user = localLogViewModel.user;
        if (user != null) {
          user.setP2(str);
        }
      }
    }
  }
  
  public class P3Watcher
    implements f_2
  {
    public P3Watcher() {}
    
    @Override
    public final void a()
    {
      // Works like NameWatcher but reads fourthInput and calls setP3.
      String str = BindingAdapters.getTextString(MultiUserFormBinding.this.fourthInput);
      LogViewModel localLogViewModel = MultiUserFormBinding.this.viewModel;
      if (localLogViewModel != null)
      {
        MultiUserDBModel user = localLogViewModel.user;
        if (user != null) {
          user.setP3(str);
        }
      }
    }
  }
}
