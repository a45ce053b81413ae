/*
 * Chooses an ad request strategy string for one ad position from an XML rule script, using the
 * video length and the watch time since the last ad given to the constructor. parsePolicy parses
 * the script and copies side settings (registration time limit, cached-video ratio, overlap rule)
 * into an AdPolicy. It then picks a rule element by position id and cache flag. applyElement,
 * evaluateIf and applyBranch walk the If/Then/Else triples, with evaluateGroup and
 * evaluateCondition deciding each test, until an Ad element's text is reached. The walk keeps the
 * current triple and the chosen string in instance fields, and parsePolicy copies that string into
 * policy.policy at the end.
 */
package com.zalnera.android.ad.vast;

import com.zalnera.android.ad.vast.model.AdPolicy;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Turns a VAST policy XML script into an AdPolicy for one ad position. The chosen strategy string
 * ends up in policy.policy, and it is "NO_STRATEGY" whenever no rule picks an Ad.
 */
public class AdPolicyParser {

    public static String defaultQuery = "maxc=1&maxl=60";

    /**
     * Result set by useDefault when the tree gives no Ad: a null or childless rule element, a
     * missing Then or Else, a branch with neither If nor Ad, or an XML parse error.
     */
    public static String defaultStrategy = "NO_STRATEGY";

    private long programVideoLength;

    private long timeSinceLastAd;

    private String vastXml;

    private String positionId;

    private String fallbackQuery = "maxl=60&maxc=1";

    private AdPolicy policy;

    /**
     * Current If/Then/Else triple, overwritten at each nesting level. This works without a stack
     * because evaluateIf reads ifElement before branching, and applyBranch reads thenElement or
     * elseElement before a nested If replaces them.
     */
    private Element ifElement;
    private Element elseElement;
    private Element thenElement;

    private String adResult;

    private boolean fromCache = false;

    private Document document;

    public AdPolicyParser(long programVideoLength,long timeSinceLastAd,String posid,String vastPolicyscript,boolean isCacheEpisode){
        this.programVideoLength = programVideoLength;
        this.timeSinceLastAd = timeSinceLastAd;
        this.positionId = posid;
        policy = new AdPolicy();
        this.vastXml = vastPolicyscript;
        fromCache = isCacheEpisode;
    }

    /**
     * Each of StartPoint, ForcedInterval and MaxTimes is 0 when absent, and a rule is built only
     * when interval and count are both positive. Example: StartPoint 10, ForcedInterval 300,
     * MaxTimes 0 gives null, while MaxTimes 2 gives start 10, interval 300, count 2.
     */
    private AdPolicy.OverlapRule parseOverlap(Element e){
        if(e == null) return null;
        int st = 0;
        Element startPoint = e.element("StartPoint");
        if(startPoint != null){
            st = ParseUtil.parseInt(startPoint.getTextTrim());
        }
        int interval = 0;
        Element forcedInterval = e.element("ForcedInterval");
        if(forcedInterval != null){
            interval = ParseUtil.parseInt(forcedInterval.getTextTrim());
        }
        int maxTimes = 0;
        Element maxTs = e.element("MaxTimes");
        if(maxTs != null){
            maxTimes = ParseUtil.parseInt(maxTs.getTextTrim());
        }

        if(interval > 0 && maxTimes > 0){
            AdPolicy.OverlapRule rule = new AdPolicy.OverlapRule();
            rule.start = st;
            rule.interval = interval;
            rule.count = maxTimes;
            return rule;
        }

        return null;
    }

    public AdPolicy parsePolicy(){
        // Negative inputs are replaced before any rule sees them. So for a length of -1, a
        // condition ProgramVideoLength LessThan 200000 tests 180000 and is true.
        if(programVideoLength < 0) programVideoLength = 180000;//3分钟
        if(timeSinceLastAd < 0) timeSinceLastAd = 180000;//3分钟

        try {
            SAXReader reader = new SAXReader();
            // external entities and DTDs are never fetched
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            document = reader.read(new StringReader(vastXml));

            if(document == null){
                if(positionId.equals("300001")){
                    // The length is compared with 5 * 60 = 300 here, so any length of 300 or more
                    // picks the two-ad query for position 300001.
                    adResult = programVideoLength >= 5 * 60 ? "maxl=48&maxc=2" : fallbackQuery;
                }else{
                    adResult = fallbackQuery;
                }
            }else{
                Element rootElement = document.getRootElement();

                Element noadEle = rootElement.element("NoAdConditions");

                // Reads NoAdConditions/RegistTimeLength/LessThanOrEqualTo. If either inner element
                // is missing, the NullPointerException is caught and registTimeLength keeps its
                // value from new AdPolicy().
                if(noadEle != null){
                    try{
                        Element tle = noadEle.element("RegistTimeLength");
                        tle = tle.element("LessThanOrEqualTo");
                        String txtVal = tle.getTextTrim();
                        long markMoment = ParseUtil.parseLong(txtVal);
                        policy.registTimeLength = markMoment;
                    }catch (Exception e){
                        LogUtils.error("ad policy parse error ignore");
                    }
                }

                try {
                    // A missing CachedVideoAdsPosibility sets ratio to 0. Any exception in this
                    // block is swallowed, leaving ratio as it was.
                    Element extNode = rootElement.element("Extends");
                    if (extNode != null) {
                        float posibility;
                        Element cacheVideoPosibility = extNode.element("CachedVideoAdsPosibility");
                        if (cacheVideoPosibility != null) {
                            String val = extNode.element("CachedVideoAdsPosibility").getStringValue();
                            posibility = ParseUtil.parseFloat(val, 0.0f);
                        } else {
                            posibility = 0;
                        }

                        policy.ratio = posibility;
                        LogUtils.debug("~~CachedVideoAdsPosibility~~~" + policy.ratio);
                    }
                }catch (Exception e){

                }

                Element defaultNode = rootElement.element("Defaults");
                if (defaultNode != null) {
                    Element overlapEle = defaultNode.element("InteractiveOverlap");
                    policy.overlapRule = parseOverlap(overlapEle);
                }

                Element defaultEle = null;

                // The position id picks which rule subtree applies. If LinearRules is missing in
                // any of these branches, defaultEle stays null and the default strategy is used.
                if(programVideoLength < 0){
                    defaultEle = rootElement.element("Timeouts");
                }else if(positionId.equals("300001") && !fromCache){
                    defaultEle = rootElement.element("LinearRules");
                    defaultEle = defaultEle == null ? null : defaultEle.element("OnStart");
                }else if(positionId.equals("300001") && fromCache){
                    defaultEle = rootElement.element("LinearRules");
                    defaultEle = defaultEle == null ? null : defaultEle.element("OnCache");
                }else if(positionId.equals("300008")){
                    defaultEle = rootElement.element("LinearRules");
                    defaultEle = defaultEle == null ? null : defaultEle.element("OnMidRollPoint");
                }else if(positionId.equals("300002")){
                    defaultEle = rootElement.element("LinearRules");
                    defaultEle = defaultEle == null ? null : defaultEle.element("OnStop");
                }else{
                    // Positions other than the four handled ids return here with fallbackQuery, so
                    // neither the rule tree nor defaultStrategy applies to them.
                    adResult = fallbackQuery;
                    policy.policy = adResult;
                    return policy;
                }

                applyElement(defaultEle);
            }
        } catch (DocumentException e) {
            // Reading fails before any element is looked at, so the returned policy carries only
            // defaultStrategy as its policy string.
            e.printStackTrace();
            //使用默认策略
            useDefault();
        }

        policy.policy = adResult;

        return policy;
    }

    /**
     * A direct Ad child wins over If. With If, the Then and Else siblings inside the same element
     * are the branches. Example:
     * <OnStart><If><ProgramVideoLength><GreaterThan>600000</GreaterThan></ProgramVideoLength></If><Then><Ad>A</Ad></Then><Else><Ad>B</Ad></Else></OnStart>
     * yields A for a length of 1200000.
     */
    public void applyElement(Element element){
        if(element == null){
            useDefault();
            return;
        }

        Iterator children = element.elementIterator();

        if(!children.hasNext()){
            useDefault();
            return;
        }

        Element strategy = element.element("Ad");
        if(strategy != null){
            adResult = strategy.getStringValue();
        }else if(element.element("If") != null){

            ifElement = element.element("If");
            elseElement = element.element("Else");
            thenElement = element.element("Then");

            evaluateIf();
        }else{
            //使用默认策略
            useDefault();
        }
    }

    /**
     * Tests the actual value against the threshold, matching the operator name case-insensitively.
     * An unrecognized operator counts as true, and a null operator throws at toLowerCase. Example:
     * ("LessThan", 300000, 180000) checks 180000 < 300000, which is true.
     */
    public boolean compareValue(String operator,long predictPointVal,long currentActualVal){
        operator = operator.toLowerCase();
        if(operator.equals("greaterthanorequalto")){
            return currentActualVal >= predictPointVal;
        }
        if(operator.equals("lessthanorequalto")){
            return currentActualVal <= predictPointVal;
        }
        if(operator.equals("greaterthan")){
            return currentActualVal > predictPointVal;
        }
        if(operator.equals("lessthan")){
            return currentActualVal < predictPointVal;
        }
        if(operator.equals("equalto")){
            return currentActualVal == predictPointVal;
        }
        return true;
    }

    public void evaluateIf(){
        boolean evalResult = false;

        // Groups are checked in the fixed order And, Or, Not, and only the first one found is
        // used. Without a group, only the first child condition counts. An If with no children
        // stays false and leads to Else.
        if(ifElement.element("And") != null){
            evalResult = evaluateGroup(ifElement.element("And"));
        }else if(ifElement.element("Or") != null){
            evalResult = evaluateGroup(ifElement.element("Or"));
        }else if(ifElement.element("Not") != null){
            evalResult = evaluateGroup(ifElement.element("Not"));
        }else{
            Element e = null;
            for(Iterator it = ifElement.elementIterator();it.hasNext();){
                e = (Element)it.next();
                evalResult = evaluateCondition(e);
                break;
            }
        }


        if(evalResult){
            applyBranch(thenElement);
        }else{
            applyBranch(elseElement);
        }
    }

    /**
     * Inside a branch, a nested If is checked before Ad, the reverse of applyElement. A missing
     * branch, or one with neither If nor Ad, gives defaultStrategy.
     */
    public void applyBranch(Element element){
        if(element == null){
            useDefault();
            return;
        }

        if(element.element("If") != null){
            ifElement = element.element("If");
            elseElement = element.element("Else");
            thenElement = element.element("Then");
            evaluateIf();
        }else if(element.element("Ad") != null){
            adResult = element.element("Ad").getStringValue();
        }else{
            //使用默认策略
            useDefault();
        }
    }

    public void useDefault(){
        adResult = defaultStrategy;
    }

    /**
     * Children are evaluated in order, recursing into nested And, Or and Not. And stops at the
     * first false, Or stops at the first true, and Not negates only its first child. Otherwise the
     * last child's value is returned, and an empty group of any kind returns false. Example:
     * Or(false, true, false) returns true at the second child.
     */
    public boolean evaluateGroup(Element element){
        String group = element.getName();
        boolean next = false;

        for (Iterator i = element.elementIterator(); i.hasNext();) {
            Element exp = (Element)i.next();
            String expName = exp.getName();
            if(expName.equals("And") || expName.equals("Or") || expName.equals("Not")){
                next = evaluateGroup(exp);
            }else{
                next = evaluateCondition(exp);
            }

            if(group.equals("And")){
                if(!next){
                    return false;
                }
            }else if(group.equals("Or")){
                if(next){
                    return true;
                }
            }else if(group.equals("Not")){
                return !next;
            }
        }

        return next;
    }

    /**
     * The first child element gives the operator by its name and the threshold by its text. For
     * example,
     * <WatchTimeSinceLastAd><GreaterThanOrEqualTo>120000</GreaterThanOrEqualTo></WatchTimeSinceLastAd>
     * is true when timeSinceLastAd is at least 120000. The text must parse as an int, or the
     * NumberFormatException leaves parsePolicy, which only catches DocumentException.
     */
    public boolean evaluateCondition(Element exp){

        String expName = exp.getName();

        String operator = null;
        String value = null;

        for (Iterator i = exp.elementIterator(); i.hasNext();) {
            Element opele = (Element)i.next();
            operator = opele.getName();
            value = opele.getTextTrim();
            break;
        }



        if(expName.equals("ProgramVideoLength")){//节目视频长度
            //当前节目长度需要在下面表达式的区间
            return compareValue(operator, Integer.parseInt(value), programVideoLength);
        }else if(expName.equals("WatchTimeSinceLastAd")){
            return compareValue(operator, Integer.parseInt(value), timeSinceLastAd);
        }else if(expName.equals("DecisionRatio")){
            // DecisionRatio has no operator child: its own text is a percentage, and it passes
            // when a random value from 0 to 99 is at most that number. So 30 passes for 31 of the
            // 100 outcomes.
            int thresholdVal = Integer.parseInt(exp.getTextTrim());//阈值
            int randomVal = (int)(Math.random() * 100);
            return compareValue("LessThanOrEqualTo", thresholdVal, randomVal);
        }else if(expName.equals("TimeSinceLastAd")){

        }else if(expName.equals("AdPlayedTime")){

        }else if(expName.equals("AdPlayedCount")){

        }else if(expName.equals("PreRollAdPlayedTime")){

        }else if(expName.equals("MidRollAdPlayedTime")){

        }else if(expName.equals("IsSerial")){

        }
        // Listed names without a check, and any unknown name, count as true.
        return true;
    }


}
