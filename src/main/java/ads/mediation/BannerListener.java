/*
 * Presenter contract that also accepts a VideoSettings, a status code and an AdRequest.
 */
package ads.mediation;

public interface BannerListener extends AdPresenter {

	void setView(VideoSettings wv);

	void setStatus(int status);

	void setRequest(AdRequest ain);

}
