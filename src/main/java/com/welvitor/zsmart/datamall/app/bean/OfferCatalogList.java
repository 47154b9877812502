/*
 * Holds the list of offer catalogs and turns it into the labels for a picker. The getters of each
 * nested OfferCatalog replace an empty name with "" and write that back into the field. toStrList
 * puts a "none" label first, then adds one name per catalog, picked by the current language
 * setting, and skips any catalog whose chosen name is empty.
 */
package com.welvitor.zsmart.datamall.app.bean;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OfferCatalogList {
    /**
     * Exposed both as a public field and through getCatalogList and setCatalogList; both paths
     * read and write the same list.
     */
    public List<OfferCatalog> offerCatalogList;

    public List<OfferCatalog> getCatalogList()
    {
        return offerCatalogList;
    }

    public void setCatalogList(List<OfferCatalog> catalogList) {
        this.offerCatalogList = catalogList;
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing OfferCatalogList.
     */
    public class OfferCatalog {
        public int seq;
        public String localName;
        public String catalogName;
        public String catalogLocalName;

        public String getLocalName() {
            // Writes the normalized value back, so after the first read a null localName holds ""
            // and toString shows '' instead of null.
            this.localName = StringUtil.isEmpty(this.localName)?"":this.localName;
            return localName;
        }

        public void setLocalName(String localName) {
            this.localName = localName;
        }

        public String getCatalogLocalName() {
            this.catalogLocalName = StringUtil.isEmpty(this.catalogLocalName)?"":this.catalogLocalName;
            return catalogLocalName;
        }

        public void setCatalogLocalName(String catalogLocalName) {
            this.catalogLocalName = catalogLocalName;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getCatalogName() {
            this.catalogName = StringUtil.isEmpty(this.catalogName)?"":this.catalogName;
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        @Override
        public String toString() {
            return "OfferCatalog{" +
                    "seq=" + seq +
                    ", localName='" + localName + '\'' +
                    ", catalogName='" + catalogName + '\'' +
                    ", catalogLocalName='" + catalogLocalName + '\'' +
                    '}';
        }

    }

    /**
     * Index 0 is always the "none" string resource. Because catalogs with an empty chosen name are
     * skipped, later indices need not line up with offerCatalogList. Example: with language "my",
     * catalog A has local name "X" and catalog B has an empty local name; the result is ["none",
     * "X"], so index 1 maps to catalog 0 and B gets no entry.
     */
    public List<String> toStrList()
    {
        List<String> catalogs = new ArrayList<>();

        catalogs.add(AppContext.getInstance().getString(R.string.none));

        if(offerCatalogList!=null)
        {
            for(OfferCatalog catalog : offerCatalogList)
            {
                // The "language" setting defaults to MM_LANG; only an exact match with EN_LANG
                // selects the English catalogName, and any other value selects catalogLocalName.
                String catalogName = AppContext.get("language",Constants.MM_LANG).equals(Constants.EN_LANG)? catalog.getCatalogName() : catalog.getCatalogLocalName();

                if(!StringUtil.isEmpty(catalogName))
                {
                    catalogs.add(catalogName);
                }
            }
        }

        return catalogs;
    }
}
