/*
 * Builds a request with code 1400 carrying this app's package name, and saves the response value
 * in AdUnitStore under key_am; its two animation hooks do nothing.
 */
package com.milavel.batterysaver;

import unnamed.AdUnitStore;
import unnamed.RequestCallback;
import unnamed.ServiceRequest;
import unnamed.ServiceResponse;

class SessionCallback
        extends RequestCallback
{
    final MainActivity mainActivity;

    SessionCallback(MainActivity mainactivity)
    {
        super();
        mainActivity = mainactivity;
    }

    public void buildModel(ServiceResponse response)
    {
        AdUnitStore.save(mainActivity, "key_am", response.getValue());
    }

    public ServiceRequest buildRequest()
    {
        ServiceRequest request = new ServiceRequest((short)1400);
        request.setPackageName(mainActivity.getPackageName());
        return request;
    }

    public void onAnimationRepeat()
    {
    }

    public void onAnimationStart()
    {
    }
}
