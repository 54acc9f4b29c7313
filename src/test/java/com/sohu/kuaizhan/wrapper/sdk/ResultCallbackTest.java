package com.sohu.kuaizhan.wrapper.sdk;

import static org.junit.Assert.*;

import com.sohu.kuaizhan.wrapper.Sites;
import com.sohu.kuaizhan.wrapper.sdk.api.FSApi;
import com.sohu.kuaizhan.wrapper.sdk.model.Advertise;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private final List<String> mResults = new ArrayList<>();

    // 向站点要广告，结果记到 mResults
    private void ask(String siteId) throws Exception {
        mResults.clear();
        FSApi.getHttpClient().getService(ApplicationService.class).getAdvertise(siteId).enqueue(new ResultCallback<Advertise>() {
            @Override
            public void onSuccess(Advertise data) {
                mResults.add("success");
            }

            @Override
            protected void onNetworkFailure(NetworkFailure f) {
                mResults.add("network");
            }

            @Override
            protected void onRequestFailure(RequestFailure f) {
                mResults.add("request " + f.code);
            }

            @Override
            protected void onInterfaceFailure(InterfaceFailure f) {
                mResults.add("interface");
            }
        });
        Sites.waitFor(() -> !mResults.isEmpty());
    }

    @Test
    public void eachFailureReachesItsMethod() throws Exception {
        Sites.serve(mFolder.getRoot(), "unreadable/ad.json", "not json", "empty/ad.json", "",
                "valid/ad.json", "{\"adUrl\": \"x\"}").stop(0);
        ask("valid");
        assertEquals("[network]", mResults.toString());
        com.sun.net.httpserver.HttpServer server = Sites.serve(mFolder.getRoot());
        try {
            ask("valid");
            assertEquals("[success]", mResults.toString());
            ask("unknown");
            assertEquals("[request 404]", mResults.toString());
            ask("unreadable");
            assertEquals("[interface]", mResults.toString());
            ask("empty");
            assertEquals("[interface]", mResults.toString());
        } finally {
            server.stop(0);
        }
    }
}
