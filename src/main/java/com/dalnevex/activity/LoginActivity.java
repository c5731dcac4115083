/*
 * Signs a user in with a name and password and reports the outcome to the caller through the
 * activity result. submitLogin trims both fields and starts the request only when neither is
 * empty. run sends them to ApiRequests.login and posts the response code, which handleMessage
 * turns into either a saved user or an error toast. Success sets result 1 and finishes, while the
 * back key and the top back view both set result 2, which LandmarkTicket_Deatil reads under
 * request code 3.
 */
package com.dalnevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnevex.model.ApiResult;
import com.dalnevex.model.BannerItem;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.StringUtils;

public class LoginActivity extends BaseActivity
{
    private EditText nameInput;
    private EditText passwordInput;
    private String userName;
    private String password;
    private ApiResult loginResult;
    private BannerItem userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        initViews();
        initData();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.top_back:
                // Result 2 tells the caller that the login was abandoned.
                setResult(2);
                finish();
                break;
            case R.id.login_btn:
                submitLogin();
                break;
            case R.id.free_reg_btn:
                // Registration opens without asking for a result, so this screen stays underneath
                // it.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void run()
    {
        // userName and password come from the fields that submitLogin filled just before starting
        // the request.
        loginResult = ApiRequests.login(userName, password);
        handler.sendEmptyMessage(loginResult.getCode());
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
        if (msg.what == 10000)
        {
            // The parsed user is stored before result 1 is set, so a caller that reloads on that
            // result runs after the save.
            userInfo = JsonParser.parseUserInfo(loginResult.getData());
            AppPrefs.saveUser(this, userInfo);
            showToast(R.string.login_succeed);
            setResult(1);
            finish();
        }
        else
        {
            // Codes 20002 and 20004 get their own messages, and every other failure code shows a
            // generic one.
            if (msg.what == 20002)
            {
                showToast("手机号或密码错误");
            }
            else if (msg.what == 20004)
            {
                showToast("密码错误");
            }
            else
            {
                showToast("登录失败");
            }
        }
        return false;
    }

    public void initViews()
    {
        ((TextView) findViewById(R.id.top_title)).setText(getString(R.string.login_title));
        ((ImageView) findViewById(R.id.top_right_img)).setVisibility(View.INVISIBLE);
        nameInput = (EditText) findViewById(R.id.login_name);
        passwordInput = (EditText) findViewById(R.id.login_paw);
    }

    public void initData()
    {
    }

    public void submitLogin()
    {
        // Trimming makes input of only spaces count as empty.
        userName = nameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        if (StringUtils.isEmpty(userName))
        {
            showToast(R.string.name_null_warn);
        }
        else if (StringUtils.isEmpty(password))
        {
            showToast(R.string.password_null_warn);
        }
        else
        {
            startRequest(R.string.loading, 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            // This is the same result as the top back view, so the caller sees one outcome for
            // both ways out.
            setResult(2);
            finish();
        }

        // Only back is consumed here; every other key, such as volume, keeps its default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
