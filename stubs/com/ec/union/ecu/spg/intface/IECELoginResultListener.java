/* Stand-in for the union SDK's sign-in listener. */
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.UserInfo;

public interface IECELoginResultListener {

    void onSuccess(UserInfo info);

    void onFailure(String message);
}
