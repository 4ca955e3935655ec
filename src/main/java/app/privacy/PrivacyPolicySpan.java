/*
 * A clickable text span that opens the privacy policy page in PrivateProtocolActivity when tapped,
 * using the splash activity as the launching context, and recolors its text when drawn.
 */
package app.privacy;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.branoro.smart.home.view.activity.SplashActivity;
import com.branoro.smart.smarthomelib.view.activity.PrivateProtocolActivity;

public class PrivacyPolicySpan extends ClickableSpan {
  public final SplashActivity activity;

  public PrivacyPolicySpan(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View widget) {
    PrivateProtocolActivity.start(this.activity,
	    "https://common-web.portal.example/privacy.html", "安居云隐私政策");
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // Calling super first applies the default link styling before the text color is overridden.
    super.updateDrawState(ds);
    ds.setColor(Color.parseColor(""));
  }
}
