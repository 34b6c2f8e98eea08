/*
 * Handles the write-review button for a company. A click first informs the CompanyReviewListener.
 * If the session has a token, it posts a ReviewRequestEvent with the company id, title and any log
 * data on the app event bus. If there is no token, it posts AuthErrorEvent and marks the request
 * as pending so that callers can check isPending later and call submit themselves. The title,
 * company id and log data are set through setters before a submit can send anything.
 */
package com.selvimex.core.android.review.ui;

import android.view.View;

import com.app.resources.IdResources;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.login.events.AuthErrorEvent;
import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.review.event.ReviewRequestEvent;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

import org.apache.commons.lang3.StringUtils;

public class CompanyReviewController {

    private final SessionManager session;
    private final View button;
    private CompanyReviewListener listener;
    private String companyId;
    private String title;
    private boolean pending;

    private CoreSearchLogData searchLog;
    private CompanyLogData companyLog;

    public CompanyReviewController(SessionManager session, View container, CompanyReviewListener listener) {
        this.session = session;
        // The container must hold the company_write_review view; bindClick runs next and
        // dereferences it.
        this.button = container.findViewById(IdResources.company_write_review);
        bindClick(container);
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    private void bindClick(View container) {
        button.setOnClickListener(
                CompanyReviewClickListener.create(this));
    }

    void onWriteClicked(View view) {
        // The listener is notified on every click, whether or not a request is sent.
        listener.onWriteReview();

        if (session.getToken() != null) {
            submit();
        } else {
            // Nothing here clears the flag; callers reset it with setPending after handling the
            // login.
            pending = true;
            CoreApplication.getEventBus().post(new AuthErrorEvent());
        }
    }

    public void submit() {
        // Returns without posting if either title or company id is null, empty or whitespace only.
        if (StringUtils.isAnyBlank(new CharSequence[]{title, companyId})) return;

        // Log data is passed as stored and may be null if setLogData was never called.
        CoreApplication.getEventBus().post(new ReviewRequestEvent(companyId, title, searchLog, companyLog));
    }

    public void setLogData(CoreSearchLogData searchLog, CompanyLogData companyLog) {
        this.searchLog = searchLog;
        this.companyLog = companyLog;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setVisible(boolean visible) {
        // GONE also removes the button from layout, so the space it took is freed.
        int visFlag = visible ? View.VISIBLE : View.GONE;
        button.setVisibility(visFlag);
    }
}
