/*
 * Holds one shared OMID Partner, built from a fixed name and version when the interface is first
 * initialized.
 */
package ads.mediation;

import com.iab.omid.library.corpmailru.adsession.Partner;

public interface OmidPartnerHolder {
    Partner partner = Partner.createPartner("Corpmailru", "5.22.1");
}
