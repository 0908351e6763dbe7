package de.bellelor.t3sportsbase.masterdetail;

/**
 * Interface für eine Activität, die als Detailansicht eines MasterdetailFlows verwendet werden kann.
 *
 */
public interface IDetailPagerActivity {
    /**
     * Liefert den IFragmentCreator, mit dem der ListPagerAdapter des ViewPagerFragments für jede
     * int-Position ein spezifisches Detail-Fragment erzeugt.
     */
    IFragmentCreator getDetailsFragmentCreator();
}
