<%@ taglib prefix="css" uri="/WEB-INF/css.tld" %>
<html>
<body>
<css:button link="help.jsp" target="_blank" title="Help page">Help</css:button>
<css:button width="120px" color="navy" fontFace="Courier New" fontSize="14px">Plain</css:button>
</body>
</html>
