/*
 * Each tap starts MainActivity from the IntroductionMain screen with an explicit intent.
 */
package com.alletec.downloadall;

import android.content.Intent;
import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    final IntroductionMain introduction;

    LoginButtonClickListener(IntroductionMain introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onClick(View view) {
        introduction.startActivity(new Intent(introduction, MainActivity.class));
    }
}
